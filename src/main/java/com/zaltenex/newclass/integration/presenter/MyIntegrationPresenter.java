/*
 * Loads the recommended goods and the user's points balance on an IO thread and delivers each to
 * the attached view on the main thread. The two requests are independent and both go into the
 * presenter's composite subscription, so either may finish first. Every callback returns early
 * when the view is no longer active. Server failures become HqException with the server message.
 * Goods failures go to onGetRecommendGoodsError and balance failures go to onError.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.integration.entity.IntegrationHeaderModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the user's points and the goods they can be exchanged for. */
public class MyIntegrationPresenter<V extends MyIntegrationContract.View> extends BaseMvpPresenter<V>
        implements MyIntegrationContract.Presenter<V> {

    @Override
    public void getIntegrationData(String token, boolean showLoading) {
        // The loading view is shown only when asked for, but it is hidden on every outcome of this
        // request.
        if (showLoading && isActive()) {
            getMvpView().showLoadingView();
        }
        getCompositeSubscription().add(DataApiFactory.getInstance().getIntegrationApi().getRecommendGoods(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    getMvpView().hideLoadingView();
                    if (res.isSuccessful() && res.data != null) {
                        getMvpView().onGetRecommendGoods(res.data);
                    } else {
                        getMvpView().onGetRecommendGoodsError(new HqException(res.getMessage()));
                    }
                }, e -> {
                    if (!isActive()) return;
                    getMvpView().hideLoadingView();
                    getMvpView().onGetRecommendGoodsError(e);
                }));
    }

    @Override
    public void getUserIntegration(String token, int type) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getIntegrationApi().getUserCredit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    if (res.isSuccessful() && res.data != null) {
                        // The header model is built from the balance alone, with null as its
                        // second argument.
                        getMvpView().onGetHeaderData(new IntegrationHeaderModel(res.data, null));
                    } else {
                        getMvpView().onError(new HqException(res.getMessage()));
                    }
                }, e -> {
                    // Thrown errors are passed on unwrapped, to the same onError that receives
                    // server failures.
                    if (isActive()) getMvpView().onError(e);
                }));
    }
}
