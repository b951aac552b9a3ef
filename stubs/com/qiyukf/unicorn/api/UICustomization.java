// Stand-in for the unserved Qiyu customer-service SDK: look of the chat screen (0 = built-in).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
}
