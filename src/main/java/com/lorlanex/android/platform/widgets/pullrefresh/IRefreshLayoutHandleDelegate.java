/*
 * Each method is one way a load can end. The two finish methods tell a refresh from a load-more
 * and each carries the no-more-pages flag.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

/** How a refreshing list ends a load: with an error, with no data, or with (no) more pages. */
public interface IRefreshLayoutHandleDelegate {
    void handleErrorData(boolean success);

    void handleNoData();

    void handleNoMoreData();

    void handleFinishRefreshData(boolean noMoreData);

    void handleFinishLoadMoreData(boolean noMoreData);
}
