/*
 * The public data field is typed to a nested class with no fields, so it holds nothing readable.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class GoodsCouponListRes extends BaseRes {
    public CouponListData data;

    /** The coupons of the goods in the cart. */
    public static class CouponListData {
    }
}
