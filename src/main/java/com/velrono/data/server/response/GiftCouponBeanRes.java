/*
 * Response wrapper whose public data field holds one gift coupon bean.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GiftCouponBean;

public class GiftCouponBeanRes extends BaseRes {
    public GiftCouponBean data;
}
