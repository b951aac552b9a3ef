/*
 * Loads the proxy-sign detail through the order API on the io scheduler and reports on the main
 * thread to the view given to the constructor, showing a loading indicator while the request runs.
 * Each callback checks that the view is non-null and active. A response that is unsuccessful or
 * has no data goes to showError as an HqException carrying the server message.
 */
package com.zaltenex.newclass.order.presenter;

import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.exception.HqException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProxySignPresenter implements ProxySignContract.Presenter {
    /**
     * Set once in the constructor; start and stop do nothing, so it is never cleared here, and the
     * null and isActive checks are what keep late results away from a finished view.
     */
    private ProxySignContract.View view;

    public ProxySignPresenter(ProxySignContract.View view) {
        this.view = view;
    }

    @Override
    public void getProxySignDetail(String userId, long proxySignId, int type) {
        OrderApiFactory.getInstance().getOrderApi().getProxySignDetail(userId, proxySignId, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && view.isActive()) {
                            view.showLoading();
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
                            view.hideLoading();
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(ProxySignDetailRes proxySignDetailRes) {
                        if (view != null && view.isActive()) {
                            // Hides the indicator before branching, so both the detail and the
                            // error path leave it hidden.
                            view.hideLoading();
                            if (proxySignDetailRes.isSuccessful() && proxySignDetailRes.getData() != null) {
                                view.showProxySignDetail(proxySignDetailRes.getData());
                            } else {
                                view.showError(new HqException(proxySignDetailRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
