/*
 * Fetches favourites page by page for BaseGetPageDataPresenter, which holds dataList and
 * onePageCount. Each getData call builds a CollectionApi client and requests one page on the io
 * scheduler. On the main thread it passes the list to handleCallBackWithDataList or reports an
 * error, flagged with whether the load was a refresh.
 */
package com.lorlanex.android.tiku.ui.collection.presenter;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the favourites page by page: all of them, or those of one category. */
public class MyNewestCollectionPresenterImpl extends BaseGetPageDataPresenter<NewestCommentBean, IGetPageDataMvpView<NewestCommentBean>> {
    private final int categoryId;

    public MyNewestCollectionPresenterImpl() {
        // Uses category 0, the same value a null category becomes in CategoryFavoriteFragment.
        this(0);
    }

    public MyNewestCollectionPresenterImpl(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void getData(boolean isShowLoadingDialog, final boolean refreshData) {
        // A refresh starts from offset 0; otherwise the offset is the number of items already
        // held, so 40 loaded items ask for the page starting at 40.
        int from = refreshData ? 0 : dataList.size();
        // A new Retrofit client is created on every call, and the user's authorization is read at
        // that moment.
        getCompositeSubscription().add(ApiFactory.newRetrofitCreate("https://user-api.example/", CollectionApi.class)
                .getNewestCollections(UserHelper.getAuthorization(), categoryId, from, onePageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) {
                        return;
                    }
                    if (res.isSuccessful()) {
                        handleCallBackWithDataList(res.data, refreshData);
                    } else {
                        // An unsuccessful reply becomes an IllegalStateException with the server
                        // message, so the view sees it like a network error.
                        getMvpView().onError(refreshData, new IllegalStateException(res.getMessage()));
                    }
                }, e -> {
                    if (isActive()) {
                        getMvpView().onError(refreshData, e);
                    }
                }));
    }
}
