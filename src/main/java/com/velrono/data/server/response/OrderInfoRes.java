/*
 * Response wrapper for an order, with one combined payment check.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderInfo;

public class OrderInfoRes extends BaseRes {
    public OrderInfo data;


    /** The order was found and its payment went through. */
    public boolean isPaySuccessful() {
        // The checks run left to right and each null test guards the next dereference, so a failed
        // or empty reply gives false instead of throwing.
        return isSuccessful() && data != null && data.orderInfo != null && data.orderInfo.isOrderPaySuccessful();
    }
}
