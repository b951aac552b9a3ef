/*
 * Study card payment as a payment method row, with item id 6.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/** Pays by the study card. */
public class StudyCardPayMethod extends PayMethod {
    public StudyCardPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        return 6;
    }
}
