/*
 * Carries an order's info in an answer and tells from it whether the order is paid.
 */
package com.zaltenex.newclass.pay.data.response;

import com.zaltenex.newclass.pay.data.entity.OrderInfo;
import com.lorlanex.android.platform.server.BaseRes;

public class OrderInfoRes extends BaseRes {
    public OrderInfo data;

    /** The order was found and its payment went through. */
    public boolean isPaySuccessful() {
        // A null data or orderInfo counts as not paid, so no null check is needed before calling
        // this.
        return isSuccessful() && data != null && data.orderInfo != null && data.orderInfo.isOrderPaySuccessful();
    }
}
