/*
 * Converts dp to pixels by the display density, rounding half up with the same formula as
 * DisplayUtils.dip2px.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;

/**
 * Screen measures: density-independent pixels to pixels.
 */
public class ScreenTool {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
