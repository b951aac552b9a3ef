/*
 * Alipay as a payment method row, with item id 2.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by Alipay. */
public class ALIPayMethod extends PayMethod {
    public ALIPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 2;
    }
}
