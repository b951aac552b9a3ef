/*
 * Pages through one exam's live lessons into BaseGetPageDataPresenter's list. A refresh starts at
 * offset 0; a load-more starts after what is already listed. Results and errors reach the view
 * only while it is attached.
 */
package com.lorlanex.android.tiku.ui.live.presenter;

import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The live lessons of one exam, a page at a time from where the list stands. */
public class TikuLiveCommonCategoryFrgPresenterV2<V extends IGetPageDataMvpView<GoodsLiveDetailBean>>
        extends BaseGetPageDataPresenter<GoodsLiveDetailBean, V> {
    private final int secondCategoryId;
    private final IOtherjApi api;

    public TikuLiveCommonCategoryFrgPresenterV2(int secondCategoryId, IOtherjApi api) {
        this.secondCategoryId = secondCategoryId;
        this.api = api;
    }

    @Override
    public void getData(boolean isShowLoadingDialog, boolean refreshData) {
        // Example: with 15 items listed, a load-more asks for onePageCount items starting at 15.
        getCompositeSubscription().add(api.getHomeLiveList("android", secondCategoryId, refreshData ? 0 : dataList.size(), onePageCount, null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A reply that arrives after the view is gone is dropped.
                    if (isActive()) handleCallBackWithDataList(res.data, refreshData);
                }, e -> {
                    // refreshData tells the view which kind of load failed.
                    if (isActive()) getMvpView().onError(refreshData, e);
                }));
    }
}
