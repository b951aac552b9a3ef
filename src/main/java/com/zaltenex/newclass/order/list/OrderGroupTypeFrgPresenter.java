/*
 * Loads a user's orders of one group type from the server in pages of 20 and reports each outcome
 * to the view. pageIndex and pageOffset track the current page, with the offset always the index
 * times 20. A refresh asks for the current offset, while getNextOrderGroupList advances a page
 * first. Results go to replace-or-append callbacks depending on isRefresh. A page shorter than 20
 * tells the view that no more data is left.
 */
package com.zaltenex.newclass.order.list;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrderGroupTypeFrgPresenter implements IOrderGroupTypeFrgPresenter {
    private IOrderGroupTypeFrgView view;
    private int orderGroupType;
    /**
     * Always equal to pageIndex * 20. Every method that changes one updates the other.
     */
    private int pageOffset = 0;
    private int pageIndex = 0;

    public OrderGroupTypeFrgPresenter(IOrderGroupTypeFrgView v) {
        this.view = v;
    }

    @Override
    public void setOrderGroupType(int orderGroupType) {
        this.orderGroupType = orderGroupType;
    }

    @Override
    public void getNextOrderGroupList() {
        // The index is advanced before the request and is rolled back if the load-more fails,
        // so the next attempt asks for the same page again; reset() returns to page 0.
        pageIndex = pageIndex + 1;
        // For example, moving from page 1 to page 2 gives an offset of 40.
        pageOffset = pageIndex * 20;
        getOrderGroupListByType(orderGroupType, false);
    }

    @Override
    public void getOrderGroupListByType(int orderGroupType, final boolean isRefresh) {
        // Requests 20 orders from pageOffset with the account token. The network call runs on the
        // io scheduler. The later subscribeOn(main) makes the doOnSubscribe spinner action run on
        // the main thread, and results are delivered there too.
        IServerApi api = DataApiFactory.getInstance().getServerApi();
        Subscription subscription = api.getUserOrderBeanListByType(orderGroupType, pageOffset, 20, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isRefresh) {
                            view.startRefreshLoadingData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserOrderBeanListRes>() {
                    @Override
                    public void onCompleted() {
                        // Only a refresh shows the spinner, so only a refresh hides it. On
                        // failure, onError hides it instead.
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                            view.onLoadOrderGroupFailureWithCode("网络加载异常！");
                        } else {
                            // Undoes the advance made by getNextOrderGroupList, never going below
                            // page 0. For example, a failed page 3 returns to index 2 and offset
                            // 40.
                            if (pageIndex > 0) {
                                pageIndex = pageIndex - 1;
                                pageOffset = pageIndex * 20;
                            }
                            view.onLoadMoreDataFailure();
                        }
                    }

                    @Override
                    public void onNext(UserOrderBeanListRes userOrderBeanListRes) {
                        if (userOrderBeanListRes.data != null) {
                            if (isRefresh) {
                                view.onRefreshOrderGroupSuccess(userOrderBeanListRes.data);
                                // Fewer than 20 rows means this was the last page; for example, 12
                                // rows end load-more without a toast.
                                if (userOrderBeanListRes.data.size() < 20) {
                                    view.onNoMoreOrderGroupDataWithOutRefresh(false);
                                }
                            } else {
                                view.onGetOrderGroupSuccess(userOrderBeanListRes.data);
                                if (userOrderBeanListRes.data.size() < 20) {
                                    view.onNoMoreOrderGroupDataWithOutRefresh(true);
                                }
                            }
                        } else {
                            // Null data is treated as no orders for a refresh and as no more
                            // orders for a load-more.
                            if (isRefresh) {
                                view.onNoOrderGroupData();
                            } else {
                                view.onNoMoreOrderGroupData();
                            }
                        }
                    }
                });
        // The view's container holds the request subscription.
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void reset() {
        pageOffset = 0;
        pageIndex = 0;
    }
}
