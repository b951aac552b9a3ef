/*
 * Wraps one PayMethod as a row of the payment method list, and reports view type 1 to the list's
 * adapter.
 */
package com.zaltenex.newclass.pay.model;

import com.zaltenex.newclass.pay.entity.paymethod.PayMethod;
import com.lorlanex.android.platform.model.Visitable;

/** A payment method row of PayTypeLayout. */
public class OrderPayMethodItemModel implements Visitable {
    public static final int VIEW_TYPE = 1;
    private final PayMethod payMethod;

    public OrderPayMethodItemModel(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
