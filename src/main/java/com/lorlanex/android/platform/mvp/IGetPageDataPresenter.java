/*
 * Presenter contract the paged base classes implement: load a page and set the page size.
 */
package com.lorlanex.android.platform.mvp;

public interface IGetPageDataPresenter<V extends IGetPageDataMvpView> extends MvpPresenter<V> {
    /** Loads the first page again when refreshData, else the next page. */
    void getData(boolean isShowLoadingDialog, boolean refreshData);

    void setOnePageCount(int onePageCount);
}
