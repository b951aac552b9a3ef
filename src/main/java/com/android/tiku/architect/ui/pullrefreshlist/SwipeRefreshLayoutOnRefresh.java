/*
 * Forwards a swipe-to-refresh gesture to the list's refresh, using the shared loading flag so that
 * a refresh is not started while a load-more or another refresh is running.
 */
package com.android.tiku.architect.ui.pullrefreshlist;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    public SwipeRefreshLayoutOnRefresh(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onRefresh() {
        // The flag is set before refresh so that the scroll listener will not start a load-more
        // meanwhile.
        if (!pullLoadMoreRecyclerView.isLoadingData()) {
            pullLoadMoreRecyclerView.setLoadingData(true);
            pullLoadMoreRecyclerView.refresh();
        }
    }
}
