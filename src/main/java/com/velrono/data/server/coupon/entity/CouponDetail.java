/*
 * Coupon record that extends the user coupon row with its own id, kind, amount and threshold, all
 * private with getters only. Nothing here sets them, so they hold whatever the parse filled in.
 */
package com.velrono.data.server.coupon.entity;

import com.velrono.data.server.entity.UserCouponBean;

/**
 * A coupon: type 0 is a discount (value is the fraction), otherwise value off above conditionValue.
 * A goods' coupon is shown and taken as a user coupon row (by its id).
 */
public class CouponDetail extends UserCouponBean {
    private long id;
    private int type;
    private double value;
    /**
     * The order amount the coupon needs when it is not the discount kind.
     */
    private double conditionValue;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public double getConditionValue() {
        return conditionValue;
    }
}
