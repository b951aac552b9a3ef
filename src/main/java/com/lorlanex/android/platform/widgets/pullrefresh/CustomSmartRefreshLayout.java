/*
 * Extends the stock refresh layout with small hooks used by HqwxRefreshLayout. During infinite
 * spinner movement beyond an offset of 300, it asks an HqwxRefreshLayout parent to hide its bottom
 * no-more view. It also exposes the protected load-more flag and lets callers set the refresh
 * state directly.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    private int categoryId;

    public CustomSmartRefreshLayout(Context context) {
        super(context);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void moveSpinnerInfinitely(float offset) {
        // The instanceof test already fails on a null parent, so the null check only exits
        // earlier; smaller offsets leave the bottom view as it is.
        if (offset > 300
                && getParent() != null
                && getParent() instanceof HqwxRefreshLayout) {
            ((HqwxRefreshLayout) getParent()).hideBottomNoMoreLayout();
        }
        super.moveSpinnerInfinitely(offset);
    }

    @Override
    public boolean autoLoadMore(){
        // load more with a 1.1 drag rate, animation only
        return this.autoLoadMore(0, mReboundDuration, 1.1F, true);
    }

    /**
     * Reads the base layout's protected flag, which the stock API does not expose.
     */
    public boolean isEnableLoadMore() {
        return this.mEnableLoadMore;
    }

    /**
     * Sets the state through notifyStateChanged instead of going through finishRefresh or
     * finishLoadMore.
     */
    public void resetState() {
        this.notifyStateChanged(RefreshState.None);
    }

    /**
     * Puts the layout into the Loading state directly, without calling autoLoadMore.
     */
    public void startLoading() {
        this.notifyStateChanged(RefreshState.Loading);
    }

    public void setCategoryId(int id) {
        this.categoryId = id;
    }

}
