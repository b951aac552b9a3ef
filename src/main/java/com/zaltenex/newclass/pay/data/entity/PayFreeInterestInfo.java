/*
 * Plain holder of one offer, with getters only. periodList is null when no periods are filled in,
 * and each Period holds one stage count.
 */
package com.zaltenex.newclass.pay.data.entity;

import java.util.List;

/**
 * An interest-free offer: type 1 is JD IOU, type 2 Huabei instalments; up to maxPeriod stages, the
 * discount, and the periods it covers.
 */
public class PayFreeInterestInfo {
    private int type;
    private int maxPeriod;
    private double discount;
    private List<Period> periodList;

    public int getType() {
        return type;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public double getDiscount() {
        return discount;
    }

    public List<Period> getPeriodList() {
        return periodList;
    }

    /**
     * One covered period, given as its stage count.
     */
    public static class Period {
        private int period;

        public int getPeriod() {
            return period;
        }
    }
}
