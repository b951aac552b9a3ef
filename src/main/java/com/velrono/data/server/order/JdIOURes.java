/*
 * Response wrapper holding one getter-only offer of two figures.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;

public class JdIOURes extends BaseRes {
    private JdIOUData data;

    public JdIOUData getData() {
        return data;
    }

    /** The instalment offer of the pay-later channel: up to maxPeriod months at discount percent off. */
    public static class JdIOUData {
        private int maxPeriod;
        /**
         * A double; with maxPeriod 12 and discount 5, the offer reads as up to 12 months at 5
         * percent off.
         */
        private double discount;

        public int getMaxPeriod() {
            return maxPeriod;
        }

        public double getDiscount() {
            return discount;
        }
    }
}
