/*
 * Works out the usable screen height from the display metrics and the system's status bar
 * dimension.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.res.Resources;

/** Sizes of the screen. */
public class ScreenUtils {

    /** The screen's height less the status bar, in pixels. */
    public static int getScreenContentHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such dimension, and then nothing is
        // subtracted.
        return res.getDisplayMetrics().heightPixels - (id > 0 ? res.getDimensionPixelSize(id) : 0);
    }
}
