/*
 * Writes width, height and margins into a view's layout params and sets them again so that the
 * view is laid out anew. setHeight acts only when params already exist, while setSize creates
 * plain params when there are none. setViewSize is an alias of setSize, and setLayout adds margins
 * before calling setSize.
 */
package com.zaltenex.ghost.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the size of views.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet, for example one not yet added to a parent, keeps
        // its height unchanged.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params already take the given size; the two assignments below matter only for
            // params that already existed.
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    /** Places the view on the rect: its size, and its left and top as margins. */
    public static void setLayout(View view, Rect rect) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
        }
        setSize(view, rect.width(), rect.height());
    }
}
