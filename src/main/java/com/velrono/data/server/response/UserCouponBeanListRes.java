package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TypeUserCouponBeanList;

/**
 * Response wrapper whose public data field holds one coupon list object.
 */
public class UserCouponBeanListRes extends BaseRes {
    public TypeUserCouponBeanList data;
}
