package com.velrono.data.server.coupon.entity;

/**
 * A coupon: type 0 is a discount (value is the fraction), otherwise value off above conditionValue.
 */
public class CouponDetail {
    private int type;
    private double value;
    private double conditionValue;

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
