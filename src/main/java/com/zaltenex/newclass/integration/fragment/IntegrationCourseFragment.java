/*
 * Reuses the coupon fragment's list and exchange flow for courses, changing only the goods type
 * sent with the list request.
 */
package com.zaltenex.newclass.integration.fragment;

/** The courses that points buy, listed and exchanged as the coupons are. */
public class IntegrationCourseFragment extends IntegrationCouponFragment {
    public static IntegrationCourseFragment newInstance() {
        return new IntegrationCourseFragment();
    }

    @Override
    protected int goodsType() {
        return 2;
    }

    /** True when the page used the back key itself; the list has nothing to go back to. */
    public boolean handleBackPressed() {
        // Always false, so the host handles the back key itself.
        return false;
    }
}
