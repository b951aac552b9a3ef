/*
 * Response wrapper for a created order: public id, order code and a double noPayed, with no logic.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CreateOrderRes extends BaseRes {
    public CreateOrderDataBean data;

    /** The order made from the cart. */
    public static class CreateOrderDataBean {
        public long id;
        public String buyOrderCode;
        public double noPayed;
    }
}
