/*
 * Declares the contract between the order confirmation screen and its presenter. The Presenter
 * receives requests to load goods, prices, coupons and addresses and to create ordinary,
 * multi-goods, live and pintuan orders. The View receives the results, an error callback per kind
 * of request, loading state and messages. The only state the contract exposes for sharing is the
 * view's CompositeSubscription, which the presenter can use to hold its rx subscriptions.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.goodsdetail.entity.LiveReferParams;
import com.velrono.data.server.response.GoodsCouponListRes;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;
import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.zaltenex.newclass.pay.data.entity.CartGroupPrice;
import com.zaltenex.newclass.pay.data.entity.OrderUploadGoodsInfo;
import com.velrono.data.server.response.CreateOrderRes;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface OrderConfirmContract {
    
    /**
     * Package-related callbacks carry an IPackageViewListener and a supportProvider value, the
     * same pair of types that createMultiGoodsOrder receives, so the view can tell which package
     * view a result or failure concerns.
     */
    interface View extends MvpView {
        /**
         * Gives the presenter the view's CompositeSubscription; rx subscriptions added to it can
         * all be unsubscribed with one call.
         */
        CompositeSubscription getCompositeSubscription();
        
        void showCouponList(GoodsCouponListRes.CouponListData couponListData);

        void showUserAddress(UserAddressDetailBean data);

        void showCartGroupPrice(CartGroupPrice cartGroupPrice);

        void showCartGroupInfo(CartGroupInfo cartGroupInfo);

        void showApplyDataList(int goodsType, int skuId, List<ApplyDataBean> dataList);

        void showPackageView(IPackageViewListener packageViewListener, int supportProvider);

        void showPackageState(IPackageViewListener packageViewListener, int supportProvider, boolean visible);
        
        void onLoadError(Throwable e);
        
        void onAddressError(Throwable e);

        /**
         * Besides the throwable it reports a resultCode, so the view can react to the response
         * code as well as to the failure itself.
         */
        void onCouponError(Throwable e, int resultCode);

        void onPackageError(Throwable e, IPackageViewListener packageViewListener, int supportProvider);

        void onQueryError(Throwable e);

        void onPrepayError(Throwable e);

        /**
         * The isLive flag tells failures of live orders apart from ordinary ones, since the
         * presenter can create both kinds.
         */
        void onCreateOrderError(Throwable e, IPackageViewListener packageViewListener, int supportProvider, boolean isLive);

        void onSubmitError(Throwable e, IPackageViewListener packageViewListener, int supportProvider);
        
        void onDataEmpty();

        void showLoading();

        void hideLoading();

        void showMessage(String message);
        
        void onOrderCreated(CreateOrderRes.CreateOrderDataBean orderData);
        
        void showConfirmDialog(IPackageViewListener packageViewListener, int supportProvider);

        void onCheckPintuanError(Throwable e);
        
        /**
         * Unlike onCheckPintuanError, this also passes the GoodsPintuanCheckInfo, so the view has
         * the check result at hand alongside the error.
         */
        void onPintuanCheckError(Throwable e, GoodsPintuanCheckInfo checkInfo);

        void onGenericError(Throwable e);
    }
    
    /**
     * The type parameter is bounded only by MvpView, not by this contract's View, so the compiler
     * does not tie a presenter to View.
     */
    interface Presenter<V extends MvpView> extends MvpPresenter<V> {

        void onGoodsSelected(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean);

        void queryCoupons(String selectedCouponsCodes);

        /**
         * Takes the selected goods total as a double, while refreshCartPrice and createOrder take
         * their totals as long, so callers must convert between the two.
         */
        void applyCoupon(String selectedGoodsSKUIds, double selectedGoodsPriceTotal, String couponCode);

        void createMultiGoodsOrder(String queryToken, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,
                                   String addressName, String addressPhoneNumber, String province, String city,
                                   String district, String detailAddress, String couponCode, int couponId,
                                   int platformType, int supportProvider, boolean isNeedInvoice,
                                   IPackageViewListener packageViewListener);

        /**
         * Ids are passed as joined strings here, whereas createOrder takes selectedGoodsIds as a
         * long and the goods themselves as a list.
         */
        void refreshCartPrice(String selectedCartIds, long selectedPriceTotal, String selectedGoodsIds,
                              String selectedSkuIds, long platformType, String couponCode);

        void prepareOrder(String queryToken, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,
                          boolean isPhysicalGoods, boolean finishThenPay, IPackageViewListener packageViewListener);

        void queryGoodsPrice(String queryToken, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,
                             IPackageViewListener packageViewListener);

        /**
         * couponId is a boxed Integer here, unlike the int in createMultiGoodsOrder, so callers
         * may pass null; the coupon codes travel separately as one string.
         */
        void createOrder(String queryToken, int platformType, String channelCode, double paymentPrice,
                         String freightSKUIdList, long selectedPriceTotal, long selectedGoodsIds,
                         String operatorUserPhone, LiveReferParams liveReferParams, boolean isAllCart,
                         List<OrderUploadGoodsInfo> uploadGoodsInfoList, Integer couponId,
                         String couponCodeList);

        /**
         * Live orders carry a class id and a start and end time instead of the goods list and cart
         * flag taken by createOrder.
         */
        void createLiveOrder(String queryToken, int goodsId, String channelCode, double paymentPrice,
                             String extId, long classId, long startTime, long endTime, String operatorUserPhone,
                             LiveReferParams liveReferParams, boolean isNeedInvoicing);

        void checkLiveOrder(String queryToken, int goodsId, String operatorUserPhone, LiveReferParams liveReferParams);

        void loadLiveGoodsInfo(String queryToken, String goodsType, int goodsId, LiveReferParams liveReferParams);

        /**
         * paymentType is passed as a String here; none of the other order methods takes a payment
         * type.
         */
        void createPintuanOrder(String queryToken, String paymentType, int platformType, int goodsId, String channelCode,
                                double paymentPrice, String extId, long startTime, long endTime, String operatorUserPhone,
                                LiveReferParams liveReferParams);

    }

}
