/*
 * Wraps one HBFQPayItemInfo as a row of the instalment list, and reports view type 2 to the list's
 * adapter.
 */
package com.zaltenex.newclass.pay.model;

import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.lorlanex.android.platform.model.Visitable;

/** An instalment option row of HBFQPriceDetailRecycleView. */
public class OrderHBFQDetailItemModel implements Visitable {
    /**
     * This differs from OrderPayMethodItemModel's 1, so an adapter holding both kinds of row can
     * tell them apart.
     */
    public static final int VIEW_TYPE = 2;
    private final HBFQPayItemInfo payItemInfo;

    public OrderHBFQDetailItemModel(HBFQPayItemInfo payItemInfo) {
        this.payItemInfo = payItemInfo;
    }

    public HBFQPayItemInfo getPayItemInfo() {
        return payItemInfo;
    }

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
