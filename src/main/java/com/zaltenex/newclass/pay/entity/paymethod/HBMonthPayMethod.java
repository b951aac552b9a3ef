/*
 * Huabei month pay as a payment method row, with item id 7.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by Huabei month pay. */
public class HBMonthPayMethod extends PayMethod {
    public HBMonthPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 7;
    }
}
