/*
 * Carries the order detail in an answer that uses BaseRes for its status.
 */
package com.zaltenex.newclass.pay.data.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.zaltenex.newclass.pay.data.entity.OrderDetail;

public class OrderDetailRes extends BaseRes {
    public OrderDetail data;
}
