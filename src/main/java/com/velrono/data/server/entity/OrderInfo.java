/*
 * Wraps an order summary with consulting-teacher data, a pintuan id and a list of product type
 * codes. The inner OrderInfoBean decides payment success and study-card limits from its own
 * fields, and the outer helpers answer yes/no questions by scanning proTypeList.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;

import java.util.List;

public class OrderInfo {
    public OrderInfoBean orderInfo;
    private ConsultTeacher consultTeacher;
    private int isManyPay;
    private int pintuanId;

    //订单中商品类型列表
    private List<Integer> proTypeList;

    //使用余额支付的金额，用于显示支付成功时展示的支付方式
    public double leftBalPayed;

    public static class OrderInfoBean {

        private int discountLimitSC; //0：限量，1：不限量

        public long id;
        public String appId;
        public String name;
        public double money;//订单中商品价格去除使用学习券和学习卡支付后中剩余价格，并不是真实总金额

        /*订单中支付的总金额，包括学习卡、学习券、兑换券的部分，main/order接口payed属性对应*/
        public double payed;
        public double noPayed;

        public int state;

        public boolean isOrderPaySuccessful() {
            // Either condition suffices: a state of 200 or more, or payed exactly equal to money
            // as doubles. For example, state 100 with payed 50.0 and money 50.0 returns true.
            return state >= 200 || payed == money;
        }

        /**
         * 本活动是否仅支持限额学习卡支付，需要先判断订单是否是学习卡能支付的
         *
         * @return true，限制学习卡使用；false，不限制
         */
        public boolean canUseStudyCardPay() {
            // Returns true only for discountLimitSC 0; any other value, including 1, returns
            // false.
            return discountLimitSC == 0;
        }
    }

    public ConsultTeacher getConsultTeacher() {
        return consultTeacher;
    }

    public void setConsultTeacher(ConsultTeacher consultTeacher) {
        this.consultTeacher = consultTeacher;
    }

    public boolean isManyPay() {
        return isManyPay == 1;
    }

    public int getPintuanId() {
        return pintuanId;
    }

    /**
     * 判断订单中是否包含学习的商品
     */
    public boolean containsStudyProduct() {
        // A null or empty list returns false, and the scan stops at the first code 0 or 3.
        if (proTypeList != null && !proTypeList.isEmpty()) {
            for (Integer item : proTypeList) {
                if (item == 0 || item == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsTikuProduct() {
        if (proTypeList != null && !proTypeList.isEmpty()) {
            for (Integer item : proTypeList) {
                if (item == 8) {
                    return true;
                }
            }
        }
        return false;
    }
}
