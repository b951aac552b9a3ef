// Stand-in for the unserved Qiyu customer-service SDK: the app's own icons for the title bar menu (0 = built-in).
package com.qiyukf.unicorn.api.customization.title_bar;

public class TitleBarConfig {
    public int humanServiceIcon;
    public int evaluationIcon;
    public int closeIcon;
}
