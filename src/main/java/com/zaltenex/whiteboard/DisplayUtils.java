/*
 * Converts between dp, sp and pixels through the context's display metrics; dp2px and dpToPx only
 * pass their arguments to dip2px.
 */
package com.zaltenex.whiteboard;

import android.content.Context;

/**
 * dp/sp与像素之间的换算
 */
public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.625
        // gives 26.25 + 0.5, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
