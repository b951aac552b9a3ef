package com.velrono.data.server.entity;

public class UserCouponBean extends BaseCoupon {
    public String useRemark;
    public int couponType;
    public long beginTime;
    public long endTime;
    private boolean take;

    public boolean isTake() {
        return take;
    }

    public String getOfferDesc() {
        return getOfferDesc(couponType);
    }
}
