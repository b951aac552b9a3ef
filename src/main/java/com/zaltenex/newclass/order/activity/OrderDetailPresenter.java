/*
 * Wraps three order-detail server calls (cancelling an order, changing its delivery address and
 * loading its details) in one RxJava pipeline and reports each outcome to the view. Each call
 * shows a progress dialog on subscription, runs the request on the IO scheduler and delivers the
 * single response on the main thread. A response counts as success only when its status is
 * successful; otherwise its status message becomes an Exception passed to the matching failure
 * callback. Every view call is guarded by view.isActive(), so an inactive view receives nothing,
 * not even the dialog dismissal.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.OrderDetailRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private final IServerApi serverApi;
    private final OrderDetailContract.View view;
    public OrderDetailPresenter(IServerApi serverApi, OrderDetailContract.View view) {
        this.serverApi=serverApi;
        this.view=view;
        // Registers this presenter with the view during construction, so the view holds a
        // reference as soon as the presenter exists.
        this.view.setPresenter(this);
    }

    /**
     * No lifecycle work is done here; each request starts only when its own method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cancelOrder(String token, long orderId) {
        // The first subscribeOn(io) decides where the network request subscribes, while the later
        // subscribeOn(mainThread) is the one doOnSubscribe runs under, so the dialog is shown on
        // the UI thread before the request moves off it.
        serverApi.cancelOrder(token, orderId).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()){
                            view.onShowProgressDialog();
                        }
                    }
                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseRes>() {
                    // Nothing is needed on completion because the dialog is already dismissed in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors arrive here; the dialog is closed before
                        // the failure is reported so it does not stay on screen.
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            view.onCancelOrderFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            if (baseRes.isSuccessful()){
                                view.onCancelOrderSuccess();
                            }else {
                                // A response whose status is not successful still arrives through
                                // onNext, so its server message is wrapped in an Exception to
                                // share the failure callback with onError.
                                view.onCancelOrderFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });

    }

    @Override
    public void changeDeliveryAddress(String token, long addressId, long orderId) {
        // Same pipeline as cancelOrder, reporting through the delivery-address success and failure
        // callbacks.
        serverApi.changeDeliveryAddress(token, addressId, orderId).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()){
                            view.onShowProgressDialog();
                        }
                    }
                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            view.onChangeDeliveryAddressFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            if (baseRes.isSuccessful()){
                                view.onChangeDeliveryAddressSuccess();
                            }else {
                                view.onChangeDeliveryAddressFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void getOrderDetail(String token, long orderId) {
        // Same pipeline again, but the response carries the order detail payload.
        serverApi.getOrderDetail(token,orderId).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()){
                            view.onShowProgressDialog();
                        }
                    }
                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<OrderDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            view.onGetOrderDetailFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderDetailRes orderDetailRes) {
                        if (view.isActive()){
                            view.onDismissProgressDialog();
                            // A successful status with null data is still treated as failure,
                            // since the view needs the detail object; the status message is
                            // wrapped the same way.
                            if (orderDetailRes.isSuccessful() && orderDetailRes.data != null){
                                view.onGetOrderDetailSuccess(orderDetailRes.data);
                            }else {
                                view.onGetOrderDetailFailure(new Exception(orderDetailRes.mStatus.msg));
                            }
                        }
                    }
                });
    }
}
