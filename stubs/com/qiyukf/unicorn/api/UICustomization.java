// Stand-in for the unserved Qiyu customer-service SDK: look of the chat screen (0 = built-in; titleBarStyle 1 = light).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int titleBarStyle;
    public int buttonTextColor;
    public int buttonBackground;
    public int msgBackgroundLeft;
    public int msgBackgroundRight;
    public int msgTextColor;
    public int hyperLinkColor;
    public float textMsgSize;
}
