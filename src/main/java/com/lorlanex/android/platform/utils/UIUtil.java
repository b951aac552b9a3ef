/*
 * Adjusts views after creation: expandTouchArea gives the parent a TouchDelegate over a padded hit
 * rectangle, and fitStatusBar adds the status bar's height to the view's top padding.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Small view helpers.
 */
public class UIUtil {

    /** Widens where the view takes touches by the given pixels on each side; its drawn size stays. */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting lets getHitRect run after layout, in parent coordinates; e.g. top 100 and bottom
        // 124, padded by 10 each way, become 90 to 134. A parent holds only one delegate, so a
        // later call for a sibling replaces this one.
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.left -= left;
            area.top -= top;
            area.right += right;
            area.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }

    /** Moves the view's content below the status bar, for screens drawn under it. */
    public static void fitStatusBar(Activity activity, View view) {
        // Adds to the current padding, so a second call adds the height again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
