/*
 * Serves as a SmartRefreshLayout RefreshFooter. The refresh layout reports state changes, the
 * footer swaps its centred text in response, and on finish it returns how long to stay. Once
 * setNoMoreData(true) is called the no-more text stays, because state changes stop rewriting it
 * until setNoMoreData(false). Drag, release and animation callbacks do nothing; all movement is
 * left to the refresh layout, which is told the Translate style.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The list's load-more footer: a line of text that follows the load state. */
public class DefaultRefreshFooter extends FrameLayout implements RefreshFooter {
    private final TextView textView;
    /**
     * Defaults to 500 ms and is returned unchanged by onFinish.
     */
    private int finishDuration = 500;
    private boolean noMoreData;

    public DefaultRefreshFooter(Context context) {
        this(context, null);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** How long (ms) the footer stays after a load ends. */
    public void setFinishDuration(int duration) {
        finishDuration = duration;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While no-more is set, state changes keep the no-more text. Otherwise Loading shows the
        // loading text and every other state shows the pull-up prompt.
        if (!noMoreData) {
            textView.setText(newState == RefreshState.Loading ? "正在加载..." : "上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Clearing no-more also puts the prompt back at once rather than waiting for the next
        // state change.
        textView.setText(noMoreData ? "没有更多了" : "上拉加载更多");
        // Returns true for either value.
        return true;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // success is not read; every finish waits the same finishDuration.
        return finishDuration;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
