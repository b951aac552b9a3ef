package com.lorlanex.android.tiku.theme;

/**
 * 需要调整字号的类都必须实现这个接口
 */
public interface ITextResizable {

    /**
     * 调整文字大小
     */
    public void adjustFontSize();
}
