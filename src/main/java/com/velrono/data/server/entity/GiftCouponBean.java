/*
 * Coupon value kept as text, next to an int credit count.
 */
package com.velrono.data.server.entity;

public class GiftCouponBean {
    public String couponValue;
    public int credit;
}
