/*
 * Builds a vertical LinearLayout that holds a SwipeRefreshLayout around a RecyclerView. The
 * loadingData flag is shared by the refresh callback and the scroll listener. It is set when
 * either request starts and cleared only by setPullLoadMoreCompleted, setLoadMoreCompleted or
 * setRefreshing(false), so callers must call one of these when a request ends, or no request ever
 * starts again. Each refresh resets hasMore to true; the caller clears it through setHasMore.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks the listener to refresh, scrolling
 * to the last item asks it to load more while there is more. One request runs at a time.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean hasMore = true;
    private boolean loadingData;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull made while a load-more runs is dropped, and its spinner is stopped at once.
            if (loadingData) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            loadingData = true;
            // A refresh starts the paging over, so load-more is allowed again.
            hasMore = true;
            if (listener != null) listener.onRefresh();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                // Requires a LinearLayoutManager and a scroll to the right or downward. Upward
                // scrolls and callbacks with no movement never load more.
                if (!(manager instanceof LinearLayoutManager) || loadingData || !hasMore || (dx <= 0 && dy <= 0)) return;
                // Fires when the last item's position is visible. With no items both sides are -1,
                // so a scroll on an empty list also asks for more.
                if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    loadingData = true;
                    if (listener != null) listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Falls back to a vertical linear layout. Without a LinearLayoutManager the scroll
        // listener never loads more.
        if (recyclerView.getLayoutManager() == null) setLinearLayout();
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        // Only false ends the running request; true shows the spinner without blocking
        // scroll-triggered loads.
        if (!refreshing) loadingData = false;
    }

    /** Ends a refresh or a load-more: the spinner stops and the next request may start. */
    public void setPullLoadMoreCompleted() {
        loadingData = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setLoadMoreCompleted() {
        setPullLoadMoreCompleted();
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
