/*
 * setImmersionBar does nothing unless the getter exists and enables the status bar. It then lets
 * the window lay out under a transparent bar and pushes the status bar view's content down by the
 * bar's height. That height comes from the platform's status_bar_height dimension.
 */
package com.lorlanex.android.base.module.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.base.module.ModuleBaseActivity;

/**
 * Lets a screen draw under a transparent status bar; the getter's status bar view (if any) is
 * padded by the status bar's height, and a view of fixed height grows by as much, so its content
 * stays clear of the bar (a screen's root keeps its size).
 */
public class ImmersionBarUtil {

    public static void setImmersionBar(Activity activity, ModuleBaseActivity.StatusBarParamGetter getter) {
        if (getter == null || !getter.isStatusBarEnabled()) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // ORing keeps the flags already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View statusBarView = getter.getStatusBarView();
        if (statusBarView != null) {
            int barHeight = statusBarHeight(activity);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so only an exact height grows. For
            // example, 144 px with a 72 px bar becomes 216 px, and the extra padding keeps 144 px
            // for the content.
            if (params != null && params.height >= 0) {
                params.height += barHeight;
                statusBarView.setLayoutParams(params);
            }
            statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarView.getPaddingTop() + barHeight,
                    statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimension was not found, so the height and padding stay unchanged.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
