/*
 * Response wrapper whose payload is a single double, exposed read-only by the nested class through
 * its getter with no rounding.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CreditRatioRes extends BaseRes {
    public CreditRatio data;

    public static class CreditRatio {
        /** Points earned per unit of money paid. */
        private double ratio;

        public double getRatio() {
            return ratio;
        }
    }
}
