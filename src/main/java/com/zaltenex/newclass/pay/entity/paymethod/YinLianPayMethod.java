/*
 * UnionPay as a payment method row, with item id 9.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by UnionPay (YinLian). */
public class YinLianPayMethod extends PayMethod {
    public YinLianPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 9;
    }
}
