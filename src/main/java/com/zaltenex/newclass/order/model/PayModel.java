/*
 * Holds the two optional payment-option results for an order, one instalment money description and
 * one IOU result, each exposed through a plain getter and setter with no checks.
 */
package com.zaltenex.newclass.order.model;

import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;

public class PayModel {
    /***
     * 花呗分期
     */
    private HBFQMoneyDescRes hbfqMoneyDesc;
    /***
     * 京东白条
     */
    private JdIOURes jdIou;

    public HBFQMoneyDescRes getHbfqMoneyDesc() {
        return hbfqMoneyDesc;
    }

    public JdIOURes getJdIou() {
        return jdIou;
    }

    public void setHbfqMoneyDesc(HBFQMoneyDescRes hbfqMoneyDesc) {
        this.hbfqMoneyDesc = hbfqMoneyDesc;
    }

    public void setJdIou(JdIOURes jdIou) {
        this.jdIou = jdIou;
    }
}
