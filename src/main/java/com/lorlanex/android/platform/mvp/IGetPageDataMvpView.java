/*
 * Paged-list view callbacks: a refreshed or appended page with an end flag, an empty list, the
 * list end, and a failure tagged refresh or not.
 */
package com.lorlanex.android.platform.mvp;

import java.util.List;

/**
 * A view that shows a list loaded page by page.
 */
public interface IGetPageDataMvpView<T> extends MvpView {
    void onRefreshListData(List<T> list, boolean noMoreData);

    void onGetMoreListData(List<T> list, boolean noMoreData);

    void onNoData();

    void onNoMoreData();

    void onError(boolean refreshData, Throwable throwable);
}
