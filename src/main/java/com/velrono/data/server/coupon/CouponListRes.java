/*
 * Server reply carrying a list of coupons; the field is private, so it is read only through
 * getData and stays null if never filled.
 */
package com.velrono.data.server.coupon;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.coupon.entity.CouponDetail;
import java.util.List;

public class CouponListRes extends BaseRes {
    private List<CouponDetail> data;

    public List<CouponDetail> getData() {
        return data;
    }
}
