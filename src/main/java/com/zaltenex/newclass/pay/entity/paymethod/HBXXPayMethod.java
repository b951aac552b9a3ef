/*
 * Huabei pay-later as a payment method row, with item id 8.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by Huabei pay-later. */
public class HBXXPayMethod extends PayMethod {
    public HBXXPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 8;
    }
}
