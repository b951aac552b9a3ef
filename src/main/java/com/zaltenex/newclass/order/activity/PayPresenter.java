/*
 * Runs the payment screen's network requests and reports each result to the view. Each request
 * method subscribes to one server call, or in getPayModel to two zipped calls. The network work
 * runs on an I/O thread, the view's progress dialog is shown when the request is subscribed, and
 * results come back on the main thread. Every callback first checks view.isActive() and is dropped
 * when the view is not active. Otherwise it dismisses the dialog and picks the view's success or
 * failure method from the response's own success flag. The three API fields and the view are set
 * once in the constructor and shared by all requests.
 */
package com.zaltenex.newclass.order.activity;

import android.text.TextUtils;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.model.PayModel;
import com.lorlanex.android.platform.exception.HqException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PayPresenter implements PayContract.Presenter {

    private final IServerApi serverApi;
    private final IRetrofitKjApi retrofitKjApi;
    private final PayContract.View view;
    private final IOtherjApi otherApi;

    /**
     * Hands itself to the view through setPresenter, so the view holds this presenter as soon as
     * construction ends.
     */
    public PayPresenter(IServerApi serverApi, PayContract.View payView, IRetrofitKjApi kjApi, IOtherjApi otherApi) {
        this.serverApi = serverApi;
        this.retrofitKjApi = kjApi;
        view = payView;
        this.otherApi = otherApi;
        payView.setPresenter(this);
    }

    /**
     * No work happens on start or stop. The Subscription returned by each subscribe call is not
     * kept, so nothing here cancels a request in flight.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getHbfqMoneyDesc(String token, double price, int orderId) {
        // The subscribeOn(io) closest to the source puts the network call on an I/O thread. The
        // later subscribeOn(mainThread) decides where doOnSubscribe runs, so the dialog call lands
        // on the UI thread whatever thread called this method. observeOn(mainThread) then moves
        // every callback back to the UI thread.
        retrofitKjApi.getHbfqMoneyDesc(token, price, orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HBFQMoneyDescRes>() {

                    // Nothing to do on completion, because onNext or onError has already dismissed
                    // the dialog.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the dialog before reporting, so a failure does not leave the
                        // progress dialog on screen.
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetHbfqMoneyDescFailure(e);
                        }
                    }

                    @Override
                    public void onNext(HBFQMoneyDescRes hbfqMoneyDescRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // A response that arrives but is not marked successful becomes an
                            // HqException carrying the server message. Transport errors and
                            // server-side refusals therefore reach the same failure callback.
                            if (hbfqMoneyDescRes.isSuccessful()) {
                                view.onGetHbfqMoneyDescSuccess(hbfqMoneyDescRes);
                            } else {
                                view.onGetHbfqMoneyDescFailure(new HqException(hbfqMoneyDescRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void getJdIOU(String token, double price) {
        // Uses the same thread layout and isActive guard as getHbfqMoneyDesc, with the request
        // going through otherApi instead.
        otherApi.getJdIouActivity(token, price)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JdIOURes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetJdIOUFailure(e);
                        }
                    }

                    @Override
                    public void onNext(JdIOURes jdIOURes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (jdIOURes.isSuccessful()) {
                                // Only the payload from getData() goes to the view, whereas the
                                // instalment request passes the whole response object.
                                view.onGetJdIOUSuccess(jdIOURes.getData());
                            } else {
                                view.onGetJdIOUFailure(new Exception(jdIOURes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void getPayUrl(String userToken, long orderId, String payChannel, double associatedCardPrice, String ext) {
        // Only a channel equal to "HbFq" is rewritten: it is sent as "Zfb" with the flag argument
        // 1. Any other channel, including null, passes through unchanged with flag 0. For example,
        // "HbFq" leads to getPayUrl(token, id, "Zfb", 1, price, ext), while "X" leads to
        // getPayUrl(token, id, "X", 0, price, ext).
        serverApi.getPayUrl(userToken, orderId, TextUtils.equals("HbFq", payChannel) ? "Zfb" : payChannel,
                TextUtils.equals("HbFq", payChannel) ? 1 : 0, associatedCardPrice, ext)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayUrlRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetPayUrlFailure(e);
                        }
                    }

                    @Override
                    public void onNext(PayUrlRes payUrlRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (payUrlRes.isSuccessful()) {
                                view.onGetPayUrlSuccess(payUrlRes.data);
                            } else
                                view.onGetPayUrlFailure(new Exception(payUrlRes.mStatus.msg));
                        }
                    }
                });
    }

    @Override
    public void getOrderInfo(String orderId, String token) {
        serverApi.getOrderInfo(orderId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderInfoRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetOrderInfoFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderInfoRes payUrlRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // The order of the checks matters. A successful response delivers its
                            // data. Otherwise, a response reporting the order as already paid
                            // calls onOrderNoNeedPay with no data. Anything else is a failure.
                            if (payUrlRes.isSuccessful()) {
                                view.onGetOrderInfoSuccess(payUrlRes.data);
                            } else if (payUrlRes.isPaySuccessful()) {
                                view.onOrderNoNeedPay();
                            } else {
                                view.onGetOrderInfoFailure(new Exception(payUrlRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * 同时请求花呗分期说明和京东白条信息，任一请求出错时以空的响应代替。
     */
    @Override
    public void getPayModel(String kjToken, double price, int orderId, String jdToken) {
        // Each source gets its own fallback. Without it, one failed call would end the whole zip
        // and neither result would reach the view. The default-constructed placeholder then goes
        // through the same isSuccessful checks below as a real response.
        Observable<HBFQMoneyDescRes> descOb = retrofitKjApi.getHbfqMoneyDesc(kjToken, price, orderId)
                .onErrorResumeNext(throwable -> Observable.just(new HBFQMoneyDescRes()));
        Observable<JdIOURes> jdIouOb = otherApi.getJdIouActivity(jdToken, price)
                .onErrorResumeNext(throwable -> Observable.just(new JdIOURes()));
        // zip waits for one item from each source and pairs them into a single PayModel, so the
        // dialog is dismissed only after both calls have answered.
        Observable.zip(descOb, jdIouOb, (descRes, jdRes) -> {
            PayModel payModel = new PayModel();
            payModel.setHbfqMoneyDesc(descRes);
            payModel.setJdIou(jdRes);
            return payModel;
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // Errors reach this point only if they are not absorbed by the
                            // per-source fallbacks, for example an exception thrown while building
                            // the PayModel. They go to the generic view.onError.
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(PayModel payModel) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // The two results are reported independently within one emission, so
                            // the view always gets one instalment callback followed by one IOU
                            // callback.
                            if (payModel.getHbfqMoneyDesc().isSuccessful()) {
                                view.onGetHbfqMoneyDescSuccess(payModel.getHbfqMoneyDesc());
                            } else {
                                view.onGetHbfqMoneyDescFailure(new HqException(payModel.getHbfqMoneyDesc().getMessage()));
                            }
                            if (payModel.getJdIou().isSuccessful()) {
                                view.onGetJdIOUSuccess(payModel.getJdIou().getData());
                            } else {
                                view.onGetJdIOUFailure(new Exception(payModel.getJdIou().getMessage()));
                            }
                        }
                    }
                });
    }
}
