/*
 * Watches a RecyclerView's scrolling to decide whether pull-to-refresh may start and when to load
 * the next page. On each scroll it asks the layout manager for the first and last visible adapter
 * positions, handling grid, linear and staggered-grid managers. Swipe refresh is allowed only
 * while the first item sits fully at the top (or the list is empty) and pull refresh is enabled. A
 * load-more is started when pushing is enabled, no load is running, more data exists, the last
 * item is visible and the user scrolls forward. The loading flag it sets is shared with the
 * swipe-refresh listener, so refresh and load-more cannot overlap.
 */
package com.android.tiku.architect.ui.pullrefreshlist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        super();

        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        int totalItemCount = manager.getItemCount();
        int firstItemPosition = 0;
        int lastItemPosition = 0;

        if (manager instanceof GridLayoutManager) {
            firstItemPosition = ((GridLayoutManager) manager)
                    .findFirstCompletelyVisibleItemPosition();
            lastItemPosition = ((GridLayoutManager) manager)
                    .findLastCompletelyVisibleItemPosition();

            // No item is fully visible, for example when one item is taller than the list, so the
            // partly visible last item is used instead.
            if (lastItemPosition == RecyclerView.NO_POSITION) {
                lastItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
            }
        } else if (manager instanceof LinearLayoutManager) {
            firstItemPosition = ((LinearLayoutManager) manager)
                    .findFirstCompletelyVisibleItemPosition();
            lastItemPosition = ((LinearLayoutManager) manager)
                    .findLastCompletelyVisibleItemPosition();

            if (lastItemPosition == RecyclerView.NO_POSITION) {
                lastItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }

        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one position per span, so the array needs exactly
            // span-count slots.
            int[] lastItemPositions = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];

            ((StaggeredGridLayoutManager) manager)
                    .findLastCompletelyVisibleItemPositions(lastItemPositions);
            // The furthest span decides the end of the list, e.g. spans reporting 8 and 9 give 9.
            lastItemPosition = findMaxPosition(lastItemPositions);

            int firstItemPositions[] = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
            // Only span 0's partly visible first position is used for the top check.
            firstItemPosition = ((StaggeredGridLayoutManager) manager)
                    .findFirstVisibleItemPositions(firstItemPositions)[0];
        }

        // NO_POSITION appears when nothing is laid out, so an empty list still lets the user pull
        // to refresh.
        if (firstItemPosition == 0 || firstItemPosition == RecyclerView.NO_POSITION) {
            if(pullLoadMoreRecyclerView.getPullRefreshEnable()){
                pullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            pullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        if (pullLoadMoreRecyclerView.getPushRefreshEnable()
                && !pullLoadMoreRecyclerView.isLoadingData()) {

            if (pullLoadMoreRecyclerView.hasMore()) {
                // The last visible position must be the final adapter index, e.g. 19 when there
                // are 20 items.
                if (lastItemPosition == totalItemCount - 1 && !pullLoadMoreRecyclerView.isLoadingData()) {
                        // Only forward scrolling counts, so layout passes that report dx and dy of
                        // 0 do not start a load.
                        if (dx > 0 || dy > 0) {
                            // The flag is set before loadMore so that further scroll events during
                            // the load fail the isLoadingData check.
                            pullLoadMoreRecyclerView.setLoadingData(true);
                            pullLoadMoreRecyclerView.loadMore();
                        }
                }
            }
        }
    }

    /**
     * Expects a non-empty array, which holds here because a staggered grid has at least one span.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

}
