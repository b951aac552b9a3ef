/*
 * User coupon row that adds a remark, type, validity times, a background picture and a private
 * taken flag to the base coupon.
 */
package com.velrono.data.server.entity;

public class UserCouponBean extends BaseCoupon {
    public String useRemark;
    public int couponType;
    public long beginTime;
    public long endTime;
    /** The background picture of a special-event coupon; empty: the default one. */
    public String backgroundPic;
    private boolean take;

    public boolean isTake() {
        return take;
    }

    /**
     * Delegates to the inherited getOfferDesc, passing this coupon's couponType.
     */
    public String getOfferDesc() {
        return getOfferDesc(couponType);
    }
}
