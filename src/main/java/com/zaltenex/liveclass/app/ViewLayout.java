/*
 * Computes the pixel sizes used to place app panels once per screen and maps an orientation and a
 * slot to an AppLayout. initSizes must run before layoutFor, because layoutFor reads only the
 * static fields it fills, and these are 0 until then. Sizes come from the shorter and the longer
 * screen side, so the result is the same whichever way the device is turned when initSizes runs.
 */
package com.zaltenex.liveclass.app;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;

public class ViewLayout {

    public static int screenShortSide;
    public static int screenLongSide;

    public static int portraitVideoHeight;
    public static int portraitBottomHeight;

    public static int thumbWidth;
    public static int thumbHeight;
    public static int sideWidth;

    public static int thumbTop;
    public static int thumbLeft;

    public static int thirdTop;

    public static int landscapeWidth;
    public static int landscapeHeight;

    public static int landscapeMainWidth;

    public static int sideBarWidth;

    public static int landscapeSideWidth;
    public static int landscapeSideHeight;

    public static int gap;

    public static void initSizes(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
        screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);

        // A 16:9 video across the short side: a short side of 1080 gives 607 (607.5 truncated),
        // and a long side of 1920 leaves 1313 below it.
        portraitVideoHeight = (int)(screenShortSide * 9f / 16f);
        portraitBottomHeight = screenLongSide - portraitVideoHeight;

        // At density 3, 118dp is 354px, thumbHeight 265 (4:3) and sideWidth 1080 - 354 = 726,
        // which puts the thumbnails against the right edge.
        thumbWidth = ViewLayout.dpToPx(context, 118);
        thumbHeight = (int)(thumbWidth * 3f / 4f);
        sideWidth = screenShortSide - thumbWidth;

        // Thumbnails start below the video and the tab bar; the third one sits 5dp below the
        // second.
        thumbTop = portraitVideoHeight + dimenToPx(context, R.dimen.lc_portrait_tabbar_height);
        thumbLeft = sideWidth;

        thirdTop = thumbTop + thumbHeight + dpToPx(context, 5);

        landscapeWidth = screenLongSide;
        landscapeHeight = screenShortSide;

        // At density 3 the 172dp side bar leaves 1920 - 516 = 1404 for the main area.
        sideBarWidth = dpToPx(context, 172);
        landscapeMainWidth = landscapeWidth - sideBarWidth;

        landscapeSideWidth = dpToPx(context, 150);
        landscapeSideHeight = dpToPx(context, 113);

        gap = dpToPx(context, 13);
    }

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 118dp at density 2.75 is 324.5, plus 0.5 gives 325.
        return (int)(dp * dm.density + 0.5f);
    }

    private static int dimenToPx(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * AppLayout receives width, height, top and left in that order. FixedMain is treated as Main;
     * any other orientation, or a slot not handled below, gives a default AppLayout.
     */
    public static AppLayout layoutFor(ScreenOrientation screenOrientation, AppSlot appSlot, int landscapeDocLayout) {
        if (appSlot == AppSlot.FixedMain) {
            appSlot = AppSlot.Main;
        }

        if (screenOrientation == ScreenOrientation.Portrait) {
            if (appSlot == AppSlot.Main) {
                return new AppLayout(screenShortSide, portraitVideoHeight, 0, 0);
            }

            if (appSlot == AppSlot.Second) {
                return new AppLayout(thumbWidth, thumbHeight, thumbTop, sideWidth);
            }

            if (appSlot == AppSlot.Third) {
                return new AppLayout(thumbWidth, thumbHeight, thirdTop, thumbLeft);
            }
        }

        if (screenOrientation == ScreenOrientation.Landscape) {
            if (appSlot == AppSlot.Main) {
                // Doc layout 1 gives Main the whole screen; any other value leaves room for the
                // side bar.
                if (landscapeDocLayout == 1) {
                    return new AppLayout(landscapeWidth, landscapeHeight, 0, 0);
                }
                return new AppLayout(landscapeMainWidth, landscapeHeight, 0, 0);
            }

            // Side panels sit against the right edge: 1920 - 450 = 1470 at density 3.
            int x = landscapeWidth - landscapeSideWidth;
            if (appSlot == AppSlot.Second) {
                // Layout 2 centres Second vertically: (1080 - 339) / 2 = 370 at density 3.
                if (landscapeDocLayout == 2) {
                    return new AppLayout(landscapeSideWidth, landscapeSideHeight,
                            (landscapeHeight - landscapeSideHeight) / 2, x);
                }
                // Layout 3 stacks Second above the middle and Third below it, a gap apart: at
                // density 3 the tops are 540 - 19 - 339 = 182 and 540 + 19 = 559.
                if (landscapeDocLayout == 3) {
                    return new AppLayout(landscapeSideWidth, landscapeSideHeight,
                            landscapeHeight / 2 - gap / 2 - landscapeSideHeight, x);
                }
                // For other doc layouts the left edge is landscapeWidth, so the panel starts just
                // beyond the right edge of the screen.
                return new AppLayout(landscapeSideWidth, landscapeSideHeight,
                        landscapeHeight / 2 - gap / 2 - landscapeSideHeight, landscapeWidth);
            }

            if (appSlot == AppSlot.Third) {
                if (landscapeDocLayout == 3) {
                    return new AppLayout(landscapeSideWidth, landscapeSideHeight,
                            landscapeHeight / 2 + gap / 2, x);
                }
                // Outside layout 3, Third is likewise placed starting at the right edge of the
                // screen.
                return new AppLayout(landscapeSideWidth, landscapeSideHeight,
                        landscapeHeight / 2 + gap / 2, landscapeWidth);
            }
        }

        // Reached for None or unhandled orientations and slots.
        return new AppLayout();
    }
}
