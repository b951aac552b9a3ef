/*
 * Response for a payment status check: a top-level success flag plus a CheckPayBean with order and
 * channel identifiers, amount, payment method, timestamps, and a numeric state with a message.
 * checkPaySuccess treats state 200 as paid. Both classes override toString to print every field.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CheckPayRes extends BaseRes {

    /**
     * Nothing in this class ties this flag to CheckPayBean.state; they are set and read
     * separately.
     */
    private boolean success;

    private CheckPayBean data;

    @Override
    public String toString() {
        // data.toString() is called only when data is non-null, so a missing bean prints as
        // data=null and does not throw.
        return "CheckPayRes{" +
                "data=" + (data != null ? data.toString() : data) +
                ", success=" + success +
                '}';
    }

    public CheckPayBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(CheckPayBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Payment details. createTime and payTime are plain strings, and nothing here parses them.
     */
    public static class CheckPayBean {
        private int appId;
        private String appOrderId;
        private String chDealId;
        private String chId;
        private String chOrderId;
        private String createTime;
        /**
         * toString prints money with Double's default formatting, so 12.5 prints as 12.5 and 10
         * prints as 10.0.
         */
        private double money;
        private String payMethod;
        private String payTime;
        /**
         * Defaults to 0 until set; checkPaySuccess compares it with 200.
         */
        private int state;
        private String stateMsg;

        public int getAppId() {
            return appId;
        }

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getChDealId() {
            return chDealId;
        }

        public String getChId() {
            return chId;
        }

        public String getChOrderId() {
            return chOrderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getState() {
            return state;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public void setChDealId(String chDealId) {
            this.chDealId = chDealId;
        }

        public void setChId(String chId) {
            this.chId = chId;
        }

        public void setChOrderId(String chOrderId) {
            this.chOrderId = chOrderId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }

        /**
         * Only the exact value 200 returns true. Any other state, including the default 0 of a
         * bean whose state was never set, returns false.
         */
        public boolean checkPaySuccess() {
            return state == 200;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are not, so a null appOrderId
            // prints as appOrderId='null'.
            return "CheckPayBean{" +
                    "appId=" + appId +
                    ", appOrderId='" + appOrderId + '\'' +
                    ", chDealId='" + chDealId + '\'' +
                    ", chId='" + chId + '\'' +
                    ", chOrderId='" + chOrderId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", money=" + money +
                    ", payMethod='" + payMethod + '\'' +
                    ", payTime='" + payTime + '\'' +
                    ", state=" + state +
                    ", stateMsg='" + stateMsg + '\'' +
                    '}';
        }
    }
}
