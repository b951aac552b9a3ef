package com.android.tiku.architect.common.ui.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * 下拉刷新/上拉加载的处理接口
 *
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     * <p>
     * Default implement {@link PtrDefaultHandler#checkContentCanBePulledDown}}
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin 下拉动作，松手后Header立即弹回
     *
     * @param frame
     */
    public void onRefreshBegin(final PtrFrameLayout frame);

    /**
     * Check the footerView can be shown or not.
     * @param footer
     * @return
     */
    public boolean checkContentCanShowFooter(View content, View footer);

    /**
     * 上拉加载开始
     * @param frame
     */
    public void onUpLoadBegin(PtrFrameLayout frame);

    /**
     * Passes list scroll positions on to the handler, in AbsListView's scroll-callback form.
     */
    public void onContentScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
