/*
 * Paged-list presenter base. dataList accumulates every page and getFrom gives the next offset.
 * handleCallBackWithDataList merges a reply and tells the view which case happened.
 */
package com.lorlanex.android.platform.mvp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items loaded so far; a page shorter than onePageCount ends the list.
 */
public abstract class BaseGetPageDataPresenter<T, V extends IGetPageDataMvpView<T>> extends BaseMvpPresenter<V>
        implements IGetPageDataPresenter<V> {
    protected List<T> dataList = new ArrayList<>();
    protected int onePageCount = 10;

    /** Where the next page starts: the items loaded so far. */
    public int getFrom() {
        return dataList.size();
    }

    public int getRowsCount() {
        return onePageCount;
    }

    @Override
    public void setOnePageCount(int onePageCount) {
        this.onePageCount = onePageCount;
    }

    public void handleCallBackWithDataList(List<T> list, boolean refreshData) {
        // Cleared even when the refreshed page is empty, so an empty refresh ends in onNoData.
        if (refreshData) {
            dataList.clear();
        }
        V view = getMvpView();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            if (view != null) {
                // Example: with onePageCount 10, a page of 7 sets noMoreData. A full page of 10
                // leaves it false, so one more, empty request ends in onNoMoreData.
                boolean noMoreData = list.size() < onePageCount;
                if (refreshData) {
                    view.onRefreshListData(list, noMoreData);
                } else {
                    view.onGetMoreListData(list, noMoreData);
                }
            }
        } else if (view != null) {
            if (dataList.size() > 0) {
                view.onNoMoreData();
            } else {
                view.onNoData();
            }
        }
    }
}
