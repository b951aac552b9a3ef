// Stand-in for the unserved Qiyu customer-service SDK: the service's colour theme.
package com.qiyukf.unicorn.config;

public class ThemeConfig {
    private final int themeColor;

    public ThemeConfig(int themeColor) { this.themeColor = themeColor; }
    public int getThemeColor() { return themeColor; }
}
