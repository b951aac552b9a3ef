/*
 * Loads coupon pages of 20 from the server API and routes each result to the view by mode. Refresh
 * replaces the list, while load-more appends to it. loadNextPage advances pageIndex and derives
 * offset from it, loadCoupons reads that offset, and reset returns both to the first page. Every
 * request's Subscription goes into the CompositeSubscription supplied by the caller, so clearing
 * it cancels requests in flight.
 */
package com.zaltenex.newclass.coupon;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserCouponTypeFrgPresenter implements IUserCouponTypeFrgPresenter {

   private IUserCouponTypeFrgView view;
   private CompositeSubscription subscriptions;

   private int couponType;
   /**
    * Page size sent to the server. It is also the threshold below which a page counts as the last.
    */
   private static final int PERPAGE = 20;
   /**
    * Item offset for the next request. loadNextPage and reset are the only methods that set it.
    */
   private int offset= 0;
   /**
    * Zero-based page counter. loadNextPage increments it, a failed load-more decrements it, and
    * reset zeroes it.
    */
   private int pageIndex = 0;

   public UserCouponTypeFrgPresenter(CompositeSubscription subscriptions, IUserCouponTypeFrgView view) {
        this.subscriptions = subscriptions;
        this.view = view;
   }

    @Override
    public void loadCoupons(int couponType, final boolean isRefresh) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        Subscription subscription = serverApi.getUserCouponList(couponType, offset, PERPAGE, ServiceFactory.getAccountService().getPassport())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isRefresh) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCouponBeanListRes>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);

                        if (isRefresh) {
                            view.hideLoading();
                            view.showError("网络加载数据异常！");

                        } else {
                            // Stepping back means the next loadNextPage requests the same page
                            // again. Example: if page 2 fails, pageIndex returns to 1 and the
                            // retry again uses offset 40.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            view.hideLoadMore();
                            view.showError("加载更多数据异常！");
                        }
                    }

                    @Override
                    public void onNext(UserCouponBeanListRes couponBeanListRes) {
                        handleResponse(couponBeanListRes);
                    }

                    private void handleResponse(UserCouponBeanListRes couponBeanListRes){
                        TypeUserCouponBeanList userCouponRes = couponBeanListRes.data;
                        if (userCouponRes != null) {
                            if (isRefresh) {
                                view.showCoupons(userCouponRes);
                                // A short page ends paging. Example: 13 items, fewer than 20,
                                // means the view is told there is no more. A null list leaves
                                // has-more unchanged.
                                if (userCouponRes.couponInsts != null &&  userCouponRes.couponInsts.size() < PERPAGE) {
                                    view.setHasMore(false);
                                }
                            } else {
                                view.appendCoupons(userCouponRes);
                                if (userCouponRes.couponInsts != null && userCouponRes.couponInsts.size() < PERPAGE) {
                                    view.setHasMore(false);
                                }
                            }
                        } else {
                            // A response without data is treated as empty, not as an error.
                            if (isRefresh) {
                                view.showEmpty();
                            } else {
                                view.showLoadMoreEmpty();
                            }
                        }
                    }
                });

        // Ownership passes to the caller's CompositeSubscription, so unsubscribing it stops
        // delivery to the view.
        subscriptions.add(subscription);
    }


    @Override
    public void loadNextPage() {
        // pageIndex starts at 0 and grows here (a failed load-more steps it back), so the first
        // call asks for page 1 at offset 20.
        pageIndex++;
        if (pageIndex == 0) {
            offset = 0;
        } else {
            offset = pageIndex * PERPAGE;
        }
        loadCoupons(couponType, false);
    }

    @Override
    public void reset(){
        offset= 0;
        pageIndex = 0;
    }

    @Override
    public void setCouponType(int couponType) {
        // Stored only for loadNextPage, which has no type parameter of its own.
        this.couponType = couponType;
    }
}
