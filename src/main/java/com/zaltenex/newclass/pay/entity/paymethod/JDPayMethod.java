/*
 * The JD IOU payment method row, with item id 4, carrying the tip text the row shows for its
 * offer.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by JD (IOU), with tips on its instalment offer. */
public class JDPayMethod extends PayMethod {
    /**
     * This is null until it is set.
     */
    private String jdTips;

    public JDPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 4;
    }

    public String getJdTips() {
        return jdTips;
    }

    public void setJdTips(String jdTips) {
        this.jdTips = jdTips;
    }
}
