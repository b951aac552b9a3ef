package com.lorlanex.android.tiku.theme;

/**
 * Implemented by views or screens that can restyle themselves.
 */
public interface IThemable {

    /**
     * 应用主题
     */
    void applyTheme();

    /**
     * 是否启用主题
     */
    boolean isThemeEnable();

    /** The theme the view paints with. */
    default ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
