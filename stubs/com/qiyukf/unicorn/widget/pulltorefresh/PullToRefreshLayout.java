// Stand-in for the unserved Qiyu customer-service SDK: holds a PullableListView and asks its listener for more
// rows when the list is scrolled to its end (finish code 0 = loaded, 1 = failed, 2 = no more).
package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener listener;
    private boolean loading;

    public PullToRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PullableListView) {
                ((PullableListView) getChildAt(i)).setOnScrollListener(this);
            }
        }
    }

    public void loadMoreFinish(int code) { loading = false; }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (!loading && listener != null && total > 0 && first + visible >= total && ((PullableListView) view).canLoadMore) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
