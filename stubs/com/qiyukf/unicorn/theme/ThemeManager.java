// Stand-in for the unserved Qiyu customer-service SDK: the service's colour theme; none is set, so views keep their own.
package com.qiyukf.unicorn.theme;

import android.view.View;

import com.qiyukf.unicorn.config.ThemeConfig;

public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void applyTheme(View view) {
    }

    public void applyBubbleTheme(View view) {
    }

    public boolean isThemeEnabled() {
        return false;
    }

    public ThemeConfig getThemeConfig() {
        return null;
    }
}
