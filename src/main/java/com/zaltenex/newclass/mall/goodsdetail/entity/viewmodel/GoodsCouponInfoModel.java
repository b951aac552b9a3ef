/*
 * Carries the coupon and tap listener that one coupon row binds; `GoodsDetailActivity` fills both
 * before binding.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.velrono.data.server.entity.UserCouponBean;

/** A coupon row of the goods detail's bottom dialog; clickListener takes the "take coupon" taps. */
public class GoodsCouponInfoModel {
    public UserCouponBean coupon;
    public View.OnClickListener clickListener;
}
