/*
 * Contract for a view that lets listeners register and unregister for scroll changes.
 */
package com.android.tiku.architect.common.ui.FadingTopBar;

/**
 * 滑动监听接口
 */
public interface ObservableScrollable {
    void setOnScrollChangedListener(OnScrollChangedListener listener);

    void removeListener(OnScrollChangedListener listener);
}
