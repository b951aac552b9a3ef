/*
 * Callback that receives the new horizontal and vertical scroll offsets.
 */
package com.android.tiku.architect.common.ui.FadingTopBar;

/**
 * 滑动监听接口
 */
public interface OnScrollChangedListener {
    void onScroll(int l, int t);
}
