/*
 * Places a view through its left and top margins together with its width and height, reusing
 * margin-capable params when the view already has them.
 */
package com.zaltenex.ghost.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places views by their margins.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Puts the view at (x, y) of its parent with the given size. */
    public static void setViewLayout(View view, int x, int y, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = lp instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(width, height);
        params.width = width;
        params.height = height;
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }
}
