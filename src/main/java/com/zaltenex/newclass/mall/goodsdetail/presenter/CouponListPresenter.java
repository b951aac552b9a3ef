/*
 * Loads a goods item's coupons page by page for a view that implements IGetPageDataMvpView,
 * building on BaseLoadMorePresenter. createObservable converts the item offset into a 1-based page
 * number and queries the coupon API with the account token. The subscriber hides the loading view,
 * then either hands the data to handleCallBackWithDataList or reports an error to the view.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.coupon.CouponListRes;
import com.velrono.data.server.coupon.entity.CouponDetail;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseLoadMorePresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.service.ServiceFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * 商品优惠券
 */
public class CouponListPresenter extends BaseLoadMorePresenter<IGetPageDataMvpView<CouponDetail>, CouponListRes, CouponDetail> {

    private int goodsId;

    public CouponListPresenter(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public Observable<CouponListRes> createObservable(boolean fromHeader, int start, int size) {
        // size must be positive, or the division throws. With a size of 20, a start of 0 or 10
        // gives page 1, and a start of 40 gives 1 + 40/20 = 3.
        int pageNo = 1;
        if (start >= size) {
            pageNo += start / size;
        }
        return DataApiFactory.getInstance().getCouponApi().getCouponList(ServiceFactory.getAccountService().getToken(), goodsId, pageNo, size);
    }

    @Override
    public Subscriber createSubscriber(boolean fromHeader, int start) {
        return new Subscriber<CouponListRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The view may already be detached when the response arrives, so every callback
                // checks it first.
                if (getMvpView() != null) {
                    getMvpView().hideLoadingView();
                    getMvpView().onError(fromHeader, e);
                }
            }

            @Override
            public void onNext(CouponListRes couponListRes) {
                if (getMvpView() != null) {
                    getMvpView().hideLoadingView();
                    if (couponListRes.isSuccessful()) {
                        handleCallBackWithDataList(couponListRes.getData(), fromHeader);
                    } else {
                        // A response without success becomes an HqException carrying the status
                        // code and message, so the view handles it the same way as a transport
                        // error.
                        getMvpView().onError(fromHeader, new HqException(couponListRes.getStatusCode(), couponListRes.getMessage()));
                    }
                }
            }
        };
    }

}
