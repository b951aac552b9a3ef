package com.velrono.data.server.coupon.entity;

/**
 * The rule of a coupon: its value (an amount, or a discount as a fraction) and the condition text.
 */
public class CouponRuleCondition {
    private double value;
    private String useCondition;

    public double getValue() {
        return value;
    }

    public String getUseCondition() {
        return useCondition;
    }
}
