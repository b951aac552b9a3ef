/*
 * A LinearLayout containing a SwipeRefreshLayout that wraps a RecyclerView, with a refresh
 * listener and a scroll listener, both given this view. refresh and loadMore forward to the
 * PullLoadMoreListener, and the loadingData flag and the refresh spinner stay set until the screen
 * calls setPullLoadMoreCompleted. A layout manager must be set through initLayout or
 * setLinearLayout, and an adapter through setAdapter, before the list shows any rows.
 */
package com.android.tiku.architect.ui.pullrefreshlist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A RecyclerView under a SwipeRefreshLayout: pulling down refreshes, scrolling to the last row
 * loads more (while there is more); the listener does the loading and the screen calls
 * setPullLoadMoreCompleted when it is done.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    /**
     * Set through setLoadingData, cleared by setPullLoadMoreCompleted, and read through
     * isLoadingData.
     */
    private boolean loadingData;
    private boolean hasMore = true;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // SwipeRefreshLayout detects the pull-down gesture on its single child, so the
        // RecyclerView is that child.
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /** A vertical list layout. */
    public void initLayout() {
        setLinearLayout();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // Does nothing until a listener is set.
        if (listener != null) listener.onRefresh();
    }

    public void loadMore() {
        // Forwarded only while hasMore is true and a listener is set.
        if (listener != null && hasMore) listener.onLoadMore();
    }

    /**
     * Clears both the loading flag and the spinner, so this is the one call to make after a
     * refresh or a load-more finishes.
     */
    public void setPullLoadMoreCompleted() {
        loadingData = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        // Disabling stops the pull-down gesture from starting a refresh.
        swipeRefreshLayout.setEnabled(enable);
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    /** Whether scrolling to the end loads more (false once the last page came). */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
