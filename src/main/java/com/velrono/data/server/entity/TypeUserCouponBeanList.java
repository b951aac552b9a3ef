/*
 * Wraps a public list of user coupon instances.
 */
package com.velrono.data.server.entity;

import java.util.List;

public class TypeUserCouponBeanList {
    public List<UserCouponBean> couponInsts;
}
