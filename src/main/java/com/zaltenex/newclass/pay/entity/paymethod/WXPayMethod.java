/*
 * WeChat Pay as a payment method row, with item id 1.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by WeChat Pay. */
public class WXPayMethod extends PayMethod {
    public WXPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 1;
    }
}
