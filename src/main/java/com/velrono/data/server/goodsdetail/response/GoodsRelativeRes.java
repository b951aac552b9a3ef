/*
 * Server reply whose single data object bundles four public lists about a goods.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import java.util.List;

public class GoodsRelativeRes extends BaseRes {
    public GoodsRelative data;

    /** What goes with the goods: its services, gifts, recommended goods and coupons. */
    public static class GoodsRelative {
        /**
         * None of the lists has an initializer, so any list not filled stays null; check it before
         * iterating.
         */
        public List<GoodsServiceInfo> serviceList;
        public List<GoodsGiftInfo> giftList;
        public List<GoodsGroupListBean> recommendList;
        /**
         * Coupons arrive as user coupon rows, so each offers getOfferDesc and isTake.
         */
        public List<UserCouponBean> couponList;
    }
}
