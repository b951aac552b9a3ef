/*
 * Fetches proxy sign-up detail for one order and goods id through IOtherjApi and passes it to the
 * view. The network call runs on an I/O thread, while the progress calls and results run on the
 * main thread. Every view call is guarded by a null check and isActive.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.exception.HqException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 代报名 Presenter
 */
public class ProxySignPresenter implements ProxySignContract.Presenter {

    private IOtherjApi otherApi;
    private ProxySignContract.View view;

    /**
     * Only stores the API and the view; nothing is requested until getProxySignDetail is called.
     */
    public ProxySignPresenter(IOtherjApi otherApi, ProxySignContract.View view) {
        this.otherApi = otherApi;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void getProxySignDetail(String token, long orderId, int goodsId) {
        otherApi.getSheetDetail(token, orderId, goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The view is null-checked as well as isActive-checked. A presenter built
                        // with a null view still sends the request but drops every result.
                        if (view != null && view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProxySignDetailRes>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetProxySignFailed(e);
                        }
                    }

                    @Override
                    public void onNext(ProxySignDetailRes proxySignDetailRes) {
                        if (view != null && view.isActive()) {
                            view.onDismissProgressDialog();

                            // Success needs both the success flag and non-null data. A successful
                            // response with null data is reported as a failure carrying the
                            // response message.
                            if (proxySignDetailRes.isSuccessful() && proxySignDetailRes.getData() != null) {
                                view.onGetProxySignSuccess(proxySignDetailRes.getData());
                            } else {
                                view.onGetProxySignFailed(new HqException(proxySignDetailRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
