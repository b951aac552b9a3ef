/*
 * Offset-paged loader. getData works out the start and optionally shows the loading view. It then
 * runs the subclass's observable on io with the subclass's subscriber on main, tracked in the
 * presenter's composite.
 */
package com.lorlanex.android.platform.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages by offset: a refresh asks from 0, the next page from the count loaded so far.
 */
public abstract class BaseLoadMorePresenter<V extends IGetPageDataMvpView<T>, R, T> extends BaseGetPageDataPresenter<T, V> {

    public abstract Observable<R> createObservable(boolean fromHeader, int start, int size);

    public abstract Subscriber<R> createSubscriber(boolean fromHeader, int start);

    @Override
    public void getData(boolean isShowLoadingDialog, boolean refreshData) {
        // Example: with 20 items loaded and a page size of 10, the request asks for start 20, size
        // 10.
        int start = refreshData ? 0 : dataList.size();
        if (isShowLoadingDialog && getMvpView() != null) {
            getMvpView().showLoadingView();
        }
        getCompositeSubscription().add(createObservable(refreshData, start, onePageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSubscriber(refreshData, start)));
    }
}
