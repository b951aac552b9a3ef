/*
 * Read-only rule of a coupon: private fields with getters and no setters, so their values come
 * only from parsing.
 */
package com.velrono.data.server.coupon.entity;

/**
 * The rule of a coupon: its value (an amount, or a discount as a fraction) and the condition text.
 */
public class CouponRuleCondition {
    private double value;
    /**
     * Text that says when the coupon can be used, returned unchanged by getUseCondition.
     */
    private String useCondition;
    /** The amount an order must reach for the coupon ("满 cond_value1 可用"). */
    private double cond_value1;

    public double getValue() {
        return value;
    }

    public double getCond_value1() {
        return cond_value1;
    }

    public String getUseCondition() {
        return useCondition;
    }
}
