/*
 * Switches the goods detail title bar between its white and transparent themes and sets the status
 * bar's light-status-bar flag to match. applyTheme skips repeats by remembering the last theme in
 * showingWhite, while switchTheme always applies the theme.
 */
package com.zaltenex.newclass.mall.goodsdetail.util;

import android.app.Activity;
import android.view.View;

import com.zaltenex.newclass.mall.goodsdetail.widget.MallTitleBar;

/**
 * Shows the title bar's theme and keeps the status bar's icons readable over it: dark icons over
 * the white bar, light ones over the transparent bar (unless dark icons are always asked for).
 */
public class GoodsDetailTitleBarHandler {
    private final Activity activity;
    private final MallTitleBar titleBar;
    private final boolean alwaysDarkIcons;
    /**
     * Null until a theme has been shown, so the first applyTheme always switches.
     */
    private Boolean showingWhite;

    public GoodsDetailTitleBarHandler(Activity activity, MallTitleBar titleBar, boolean alwaysDarkIcons) {
        this.activity = activity;
        this.titleBar = titleBar;
        this.alwaysDarkIcons = alwaysDarkIcons;
    }

    /** Shows the theme when it is not the one shown. */
    public void applyTheme(boolean showWhiteTheme) {
        if (showingWhite == null || showingWhite != showWhiteTheme) {
            switchTheme(showWhiteTheme);
        }
    }

    /** Shows the theme, even when it is the one shown. */
    public void switchTheme(boolean showWhiteTheme) {
        showingWhite = showWhiteTheme;
        titleBar.switchTitleTheme(showWhiteTheme);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The flag asks for dark icons, and the other visibility flags are kept. For example, the
        // transparent theme without alwaysDarkIcons clears the flag, which gives light icons.
        decor.setSystemUiVisibility(showWhiteTheme || alwaysDarkIcons
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
