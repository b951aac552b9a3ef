/*
 * Carries a single-value Type, so receiving it simply signals a theme change.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description:主题切换消息
 */
public class ThemeMessage extends BaseMessage {

    public Type type;

    public enum Type{
        CHANGETHEME
    }

    public ThemeMessage(Type type) {
        this.type = type;
    }
}
