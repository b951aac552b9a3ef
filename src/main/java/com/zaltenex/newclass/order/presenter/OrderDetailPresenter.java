/*
 * Presenter for an order detail screen: each public method sends one request through the order
 * API, runs it on the RxJava io scheduler and delivers the result to the attached view on the
 * Android main thread. Each onNext and onError first checks isActive, so nothing reaches a view
 * that has gone. A response is routed to the success or the failure callback by its successful
 * flag. cancelOrder, cancelOrderGoods and loadOrderDetail show a loading indicator on subscribe
 * and hide it on either outcome, while loadHotProblems shows none. loadOrderDetail also attaches
 * goods-group detail to the first line item before the view sees it.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.helpcenter.response.OrderProblemListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.zaltenex.newclass.pay.data.entity.OrderDetail;
import com.zaltenex.newclass.pay.data.response.OrderDetailRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter extends BaseMvpPresenter<OrderDetailContract.View>
        implements OrderDetailContract.Presenter<OrderDetailContract.View> {

    @Override
    public void loadHotProblems(int bizType) {
        // Fetches the hot problem list for bizType; no loading indicator is shown for this
        // request.
        OrderApiFactory.getInstance().getOrderApi().getOrderProblemList(bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderProblemListRes>() {
                    // Empty because every result reaches the view through onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().onGetHotProblemsFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderProblemListRes orderProblemListRes) {
                        if (isActive()) {
                            // A successful status with null data is still a failure; the server
                            // message is wrapped in HqException, so the view has one failure path
                            // for transport errors and rejected requests alike.
                            if (orderProblemListRes.isSuccessful() && orderProblemListRes.getData() != null) {
                                getMvpView().onGetHotProblemsSuccess(orderProblemListRes.getData().getHotProblemVoList());
                            } else {
                                getMvpView().onGetHotProblemsFailure(new HqException(orderProblemListRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void cancelOrder(String orderNo, long sourceOrderId) {
        // The subscribeOn nearest the source decides where the request runs, so the call still
        // goes on io; the later mainThread subscribeOn only moves the doOnSubscribe above it.
        OrderApiFactory.getInstance().getOrderApi().cancelOrder(orderNo, sourceOrderId)
                .subscribeOn(Schedulers.io()) // 指定线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            // Hides the indicator before reporting, so it never stays on screen
                            // after a failed request.
                            getMvpView().hideLoading();
                            getMvpView().onCancelOrderFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            if (baseRes.isSuccessful()) {
                                getMvpView().onCancelOrderSuccess();
                            } else {
                                // A rejected cancel carries the message from mStatus.msg in a
                                // plain Exception, unlike the HqException used in loadHotProblems.
                                getMvpView().onCancelOrderFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void cancelOrderGoods(String orderNo, long sourceOrderId, long goodsId) {
        // Same threading and loading sequence as cancelOrder, with goodsId added to the request.
        OrderApiFactory.getInstance().getOrderApi().cancelOrderGoods(orderNo, sourceOrderId, goodsId)
                .subscribeOn(Schedulers.io()) // 指定线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onCancelOrderGoodsFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            if (baseRes.isSuccessful()) {
                                getMvpView().onCancelOrderGoodsSuccess();
                            } else {
                                getMvpView().onCancelOrderGoodsFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadOrderDetail(String orderNo, long buyerId) {
        OrderApiFactory.getInstance().getOrderApi().getOrderDetail(orderNo, buyerId)
                .map(new Func1<OrderDetailRes, OrderDetailRes>() {
                    @Override
                    public OrderDetailRes call(OrderDetailRes orderDetailRes) {
                        if (orderDetailRes != null
                                && orderDetailRes.data != null
                                && orderDetailRes.data.buyOrderDetailList != null
                                && orderDetailRes.data.buyOrderDetailList.size() > 0) {
                            // 获取套餐信息
                            int goodsGroupId = orderDetailRes.data.buyOrderDetailList.get(0).goodsGroupId;
                            // Only the first line item is checked; with a goodsGroupId of 0 or
                            // below, no group request is made and the response passes through
                            // unchanged.
                            if (goodsGroupId > 0) {
                                try {
                                    // toBlocking().first() makes the current io thread wait for
                                    // the group response; the id is sent as a string together with
                                    // orderNo.
                                    GoodsGroupRes goodsGroupRes = DataApiFactory.getInstance()
                                            .getServerApi().getGoodsGroupDetail(String.valueOf(goodsGroupId), orderNo)
                                            .toBlocking().first();
                                    // Only the first element of the returned group list is
                                    // attached; a null or empty list leaves goodsGroupBean
                                    // untouched.
                                    if (goodsGroupRes != null && goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                                        orderDetailRes.data.buyOrderDetailList.get(0).goodsGroupBean = goodsGroupRes.data.get(0);
                                    }
                                } catch (Exception e) {
                                    // Any failure of the group lookup is printed and swallowed, so
                                    // the order detail still reaches the view, only without
                                    // goodsGroupBean.
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Returns the same response object, changed in place.
                        return orderDetailRes;
                    }
                })
                .subscribeOn(Schedulers.io()) // 指定线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetOrderDetailFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderDetailRes resp) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            // resp.data is handed to the view only when the status is successful;
                            // otherwise the server message becomes the failure.
                            if(resp.isSuccessful()){
                                getMvpView().onGetOrderDetailSuccess(resp.data);
                            } else {
                                getMvpView().onGetOrderDetailFailure(new Exception(resp.mStatus.msg));
                            }
                        }
                    }
                });
    }
}
