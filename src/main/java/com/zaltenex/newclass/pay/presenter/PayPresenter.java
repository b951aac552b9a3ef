/*
 * Runs each pay request on an io thread and delivers the answer to the view on the main thread. It
 * shows a loading state while the request runs. getOrderInfo and queryPayResult both read the same
 * order-info call; the second treats an unpaid order as a failed check. getPayTypeInfo joins two
 * answers into one PayModel, and requestPay turns a picked channel into the server's pay url
 * request.
 */
package com.zaltenex.newclass.pay.presenter;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.CheckPayRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;
import com.zaltenex.newclass.pay.data.response.OrderInfoRes;
import com.zaltenex.newclass.pay.model.PayModel;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads an order and its pay methods, asks the server for a channel's pay url, and asks the server
 * whether an order is paid: only the server's word makes it paid.
 */
public class PayPresenter extends BaseMvpPresenter<PayContract.View> {

    /**
     * doOnSubscribe is followed by subscribeOn(mainThread), so showLoading runs on the main thread
     * while the request itself runs on io. Adding the subscription to the composite lets it be
     * dropped together with the presenter.
     */
    private <T> void run(Observable<T> observable, rx.functions.Action1<T> onNext, rx.functions.Action1<Throwable> onError) {
        getCompositeSubscription().add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (isActive()) {
                        getMvpView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Loading is hidden only by the first onNext or by an error; onCompleted does
                    // nothing, and both callbacks are skipped when the view is no longer active.
                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            onError.call(e);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            onNext.call(t);
                        }
                    }
                }));
    }

    public void getOrderInfo(String token, String orderCode) {
        run(PayApiFactory.getInstance().getPayApi().getOrderInfo(token, orderCode), res -> {
            // A success status alone is not enough: a missing data or orderInfo is also reported
            // through onError, with the answer's HqException.
            if (res.isSuccessful() && res.data != null && res.data.orderInfo != null) {
                getMvpView().onOrderInfoLoaded(res.data);
            } else {
                getMvpView().onError(res.getHqException());
            }
        }, e -> getMvpView().onError(e));
    }

    /**
     * The pay methods of an amount: the Huabei instalments of stageCount stages and the JD IOU
     * offer; a part that fails comes as an unsuccessful answer and the method is left out.
     */
    public void getPayTypeInfo(String token, double amount, int stageCount, String orderCode) {
        // Each error is turned into an empty answer, so a failing part cannot make the zip fail
        // and the other part still shows.
        Observable<PayModel.UnitInfoRes> hbfq = PayApiFactory.getInstance().getPayApi()
                .getHbfqMoneyDesc(token, amount, stageCount)
                .onErrorReturn(e -> new PayModel.UnitInfoRes());
        Observable<JdIOURes> jd = DataApiFactory.getInstance().getOtherjApi()
                .getJdIouActivity(orderCode, amount)
                .onErrorReturn(e -> new JdIOURes());
        // The zip waits for both answers. The instalment list holds at most the one unit returned.
        // Pay-later and month pay get empty placeholders, and both lists are null, which means the
        // screen's default list.
        run(Observable.zip(hbfq, jd, (hbfqRes, jdRes) -> {
            List<HBFQPayUnitInfo> units = new ArrayList<>();
            if (hbfqRes.isSuccessful() && hbfqRes.getData() != null) {
                units.add(hbfqRes.getData());
            }
            return new PayModel(new PayModel.HbfqInfoRes(hbfqRes, units), new PayModel.UnitInfoRes(),
                    new PayModel.UnitInfoRes(), jdRes, null, null);
        }), model -> getMvpView().renderPayMethods(model), e -> getMvpView().onError(e));
    }

    /**
     * Asks the pay url of an order for a channel (tradeNo): Huabei instalments go as Alipay with
     * their stage count, the Huabei offers with their type (hbType).
     */
    public void requestPay(String token, long orderId, String tradeNo, double amount, String wxAppId,
                           String orderCode, int stageCount, String hbType) {
        // For example, tradeNo "HbFq" with stageCount 6 asks for channel "Zfb" with flag 1 and ext
        // "6". Any other channel with stageCount 0 keeps its own name, flag 0, and hbType as ext.
        boolean hbfq = TextUtils.equals("HbFq", tradeNo);
        String ext = stageCount > 0 ? String.valueOf(stageCount) : hbType;
        run(DataApiFactory.getInstance().getServerApi().getPayUrl(token, orderId, hbfq ? "Zfb" : tradeNo,
                hbfq ? 1 : 0, amount, ext), (PayUrlRes res) -> {
            if (res.isSuccessful() && res.data != null) {
                // The original tradeNo is passed back, so the screen still knows that Huabei
                // instalments were picked even though the request named Alipay.
                getMvpView().onPayUrlReceived(tradeNo, res.data);
            } else {
                getMvpView().onPayFailure(res.getHqException());
            }
        }, e -> getMvpView().onPayFailure(e));
    }

    /** Whether the server has the order (orderCode) paid; silent: see PayContract. */
    public void queryPayResult(boolean silent, String token, String appOrderId, String payAppId,
                               String orderCode, long orderId) {
        // Paid is decided only by the order info's own status; the bean handed to the view carries
        // nothing but appOrderId.
        run(PayApiFactory.getInstance().getPayApi().getOrderInfo(token, orderCode), (OrderInfoRes res) -> {
            if (res.isPaySuccessful()) {
                CheckPayRes.CheckPayBean bean = new CheckPayRes.CheckPayBean();
                bean.setAppOrderId(appOrderId);
                getMvpView().onQueryPayResultSuccess(bean);
            } else {
                // An order that is found but not paid is reported as a failure with an
                // HqException, the same way a failed request is.
                getMvpView().onQueryPayResultFailure(silent, new HqException("订单未支付"));
            }
        }, e -> getMvpView().onQueryPayResultFailure(silent, e));
    }
}
