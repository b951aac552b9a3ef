package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderDetail;

/**
 * Response wrapper whose public data field holds one order detail.
 */
public class OrderDetailRes extends BaseRes {
    public OrderDetail data;
}
