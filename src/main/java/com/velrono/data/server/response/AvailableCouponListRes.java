/*
 * The public data field is typed to a nested class that declares no fields, so it holds nothing
 * readable.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class AvailableCouponListRes extends BaseRes {
    public AvailableCouponListData data;

    /** The coupons the order being confirmed can use. */
    public static class AvailableCouponListData {
    }
}
