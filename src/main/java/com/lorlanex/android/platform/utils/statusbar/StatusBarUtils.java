/*
 * Sets the status bar's colour on the window and toggles the light-status-bar flag on the decor
 * view. The other public methods only forward to setStatusBarLightMode.
 */
package com.lorlanex.android.platform.utils.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's colour and whether its icons are dark (light mode, for light backgrounds).
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // The colour is ARGB, so a zero alpha gives a clear bar.
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons when light is true, light icons otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Changes only this bit and keeps the other system UI flags; false clears it with AND-NOT.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    /** For screens drawn under a transparent status bar: dark icons when light is true. */
    public static void applyStatusBarStyle(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }
}
