/*
 * Declares the view and presenter pair for the order confirmation screen. Presenter methods fetch
 * coupons, cart group prices and goods, the user address and apply data, change cart contents, and
 * create orders. Most requests have a matching success and failure callback on View. Cart-edit
 * callbacks carry the IPackageViewListener and goods id passed into the request, so the view can
 * update the item that started it. View also exposes a CompositeSubscription.
 */
package com.zaltenex.newclass.order.activity;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.zaltenex.newclass.pay.data.entity.CartGroupPrice;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.zaltenex.newclass.pay.data.entity.ApplyDataBean;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.BaseView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface OrderConfirmContract {
    /**
     * Implemented by the screen, which receives each result through the callbacks below.
     */
    interface View extends BaseView<Presenter> {

        boolean isActive();

        // 显示提示框
        void onShowProgressDialog();

        // 隐藏提示框
        void onDismissProgressDialog();

        // 获取优惠券列表出错
        void onGetCouponFailure(Throwable error);

        // 获取优惠券列表成功
        void onGetCouponSuccess(AvailableCouponListRes.AvailableCouponListData data);

        // 创建订单成功
        void onCreateOrderSuccess(CreateOrderRes.CreateOrderDataBean res);

        // 创建订单失败
        void onCreateOrderFailure(Throwable error);

        CompositeSubscription getCompositeSubscription();

        void onGetCartGroupPriceSuccess(CartGroupPrice cartGroupPrice);

        void onGetCartGroupPriceFailure(Throwable error);

        void onGetUserAddressSuccess(UserAddressDetailBean userAddressDetailBean);

        void onGetUserAddressFailure(Throwable error);

        void onGetCartGroupGoodsSuccess(CartGroupInfo cartGroupInfo);

        void onGetCartGroupGoodsFailure(Throwable error);

        /**
         * dataType and goodsId come back with the apply data so the view can tell which goods it
         * belongs to.
         */
        void onGetProxySignDataSuccess(int dataType, int goodsId, List<ApplyDataBean> applyData);

        /**
         * The failure carries goodsId too, so the matching goods can be updated.
         */
        void onGetProxySignDataFailure(Throwable throwable, int goodsId);

        // 团队父级ID 查询是否可购买
        void onCanTuanFailed(Throwable throwable, GoodsPintuanCheckInfo checkInfo);

        void onAddApplyToCartSuccess(IPackageViewListener listener, int goodsId);

        void onAddApplyToCartFailure(Throwable throwable, IPackageViewListener listener, int goodsId);

        /**
         * isPackageDetailGoods is passed back unchanged on both outcomes, as are the listener and
         * goods id.
         */
        void onDelCartDetailSuccess(IPackageViewListener listener, int goodsId, boolean isPackageDetailGoods);

        void onDelCartDetailFailure(Throwable e, IPackageViewListener listener, int goodsId, boolean isPackageDetailGoods);

        void onAddPairToCartSuccess(IPackageViewListener listener, int goodsId);

        void onAddPairToCartFailure(Throwable throwable, IPackageViewListener listener, int goodsId);
    }

    interface Presenter extends BasePresenter {

        // 获取优惠券列表
        void getAvailableCoupon(String token, double price, String goodsId);

        /**
         * code, money and useCode describe the coupon in the same way as in
         * addToCartAndCreateOrder below, and addressId names the delivery address.
         */
        void createOrder(String hqToken, int goodsId, String code, double money, String useCode, long addressId);

        /**
         * The price is a long here, while getAvailableCoupon takes a double; addressId is a
         * String.
         */
        void getCartGroupPrice(String token, long price, String couponCode, String addressId);

        void getUserAddress(String token);

        void getCartGroupGoods(String token, int groupID, String couponCode);

        /**
         * 加入购物车, 并创建订单
         * @param hqToken hqToken
         * @param goodsIds 商品ID
         * @param applicationId 加购物车时候的from来源ID
         * @param type 加购物车时候的type类型关键字
         * @param code 优惠券码
         * @param money 优惠券面值
         * @param useCode 优惠券使用码
         * @param addressId 地址ID
         */
        void addToCartAndCreateOrder(String hqToken, String goodsIds, int applicationId, int type, String code, double money, String useCode, long addressId);

        /**
         * Takes the same coupon and address fields as createOrder, plus tuanParentId; a failed
         * tuan check is reported through onCanTuanFailed.
         */
        void checkCanTuanIdAndcreateOrder(String hqToken, int goodsId, String code, double money, String useCode, long addressId, long tuanParentId);

        /**
         * 根据申报方式获取签名获取
         *
         * @param courseId 课程id
         * @param applyId  提供的申报类型id
         */
        void getApply(int courseId, int applyId);

        /**
         * 添加商品到购物车
         *
         * @param token     登录信息
         * @param groupId   商品的套餐id
         * @param goodsId   商品id
         * @param goodCount 商品数量
         */
        void addApplyToCart(String token, int groupId, int from, int type, String addressId, String name,
                            String identity, String mobile, String email, String proxyRemark, String extraInfo, int applyId,int goodsId,
                            int goodCount,boolean isPackageDetailGoods,IPackageViewListener packageViewListener);
        /**
         * The listener is handed back through onDelCartDetailSuccess or onDelCartDetailFailure
         * together with goodId.
         */
        void delCartDetail(String token, int cartGroupId, int goodId, int from,
                           boolean collectCart, boolean isIgnoreAddCart, IPackageViewListener packageViewListener);

        // 添加配对商品
        void addPairsToCart(String token, int groupId, int groupCount, int pairGoodId, IPackageViewListener packageViewListener);
    }
}
