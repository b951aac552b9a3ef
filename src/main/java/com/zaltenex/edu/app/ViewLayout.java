/*
 * Holds screen sizes in shared static fields that init or update fill from the display metrics;
 * they stay zero until then.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen-derived sizes, in pixels, of the small class's views: the whole screen in each orientation
 * and the main video, a 16:9 box across the top in portrait.
 */
public class ViewLayout {
    public static int portraitWidth;
    public static int portraitHeight;
    public static int landscapeWidth;
    public static int landscapeHeight;
    public static final Rect mainVideoLayout = new Rect();

    public static void init(Context context) {
        update(context);
    }

    /** Measures again, e.g. after the screen turned. */
    public static void update(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        portraitWidth = shortSide;
        portraitHeight = longSide;
        landscapeWidth = longSide;
        landscapeHeight = shortSide;
        // Taking min and max makes the result independent of the current rotation. A 1080 by 1920
        // screen in either rotation gives portrait 1080x1920, landscape 1920x1080 and a main video
        // of 1080 by 607, since 1080*9/16 truncates 607.5.
        mainVideoLayout.set(0, 0, shortSide, shortSide * 9 / 16);
    }
}
