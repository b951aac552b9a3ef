/*
 * Models the server reply for an instalment-payment quote: inherited base response fields plus one
 * nested data object carrying the per-period amount, period count, total paid and a hint text.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;

public class HBFQMoneyDescRes extends BaseRes {

    /**
     * Stays null when no data object was set, so callers must check it before reading the quote.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts are doubles and carry binary rounding, so format them for display instead of
     * comparing them for exact equality.
     */
    public static class DataBean {

        private double eachMoney;   //分期每月的费用
        private String result;  //分期使用的提示信息
        private int stageCount; //总计付款期数
        private double totalFee;    //用户总共支付的金额

        public double getEachMoney() {
            return eachMoney;
        }

        public String getResult() {
            return result;
        }

        public int getStageCount() {
            return stageCount;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setEachMoney(double eachMoney) {
            this.eachMoney = eachMoney;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setStageCount(int stageCount) {
            this.stageCount = stageCount;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }
}
