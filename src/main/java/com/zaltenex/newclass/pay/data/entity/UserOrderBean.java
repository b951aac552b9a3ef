/*
 * Models one entry in the user's order list: amounts, state, items, delivery entries, address and
 * invoice info. The item and delivery beans are reused from OrderDetail. isShowAddAddress and
 * isValid scan those lists to decide whether to ask for an address and whether any item is
 * currently usable. The ORDER_GROUP constants name the list filters. OrderInvoiceInfo maps invoice
 * state codes to display labels.
 */
package com.zaltenex.newclass.pay.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户所有订单
 */
public class UserOrderBean {
    public static final int ORDER_GROUP_ALL = 0; //所有订单
    public static final int ORDER_GROUP_UNPAY = 1;//未支付订单
    public static final int ORDER_GROUP_PAYED = 2;//已支付订单

    public int categoryId;
    public int firstCategory;
    public int secondCategory;
    public long createDate;
    public long id;
    public long uid;
    public String buyOrderCode;
    public List<OrderDetail.BuyOrderDetailListBean> buyOrderDetailList;
    public String name;
    public double money;
    public double oriMoney;
    public double discMoney;
    public double payed;
    public int state;
    public double studyCardLimit;
    public double studyCardPayed;
    public int needExpress;
    /**
     * A float here, while OrderDetail keeps freight as a double.
     */
    public float freight;
    public boolean hasGift;
    public int consigneeEditStatus;
    public List<OrderDetail.DeliveryListBean> deliveryList;
    public OrderDetail.AddressBean address;//默认地址，如果订单所有的商品都不需要邮寄，则为空对象
    public OrderInvoiceInfo invoiceInfo;

    /**
     * Private and filled from the JSON key "pintuan", so getOrderPintuanInfo is the only way to
     * read it.
     */
    @SerializedName("pintuan")
    private OrderPintuanInfo mOrderPintuanInfo;

    /**
    * 可开发票金额：订单金额减去学习卡支付的金额
    */
    public double getInvoiceMoney() {
        return money - studyCardPayed;
    }

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }

    public static class OrderInvoiceInfo {
        public static final int STATE_NO_RECEIPT = 0; // 无票
        public static final int STATE_SUBMIT_RECEIPT = 50; // 已提交
        public static final int STATE_RECEIPT_VERIFY = 100; //发票审核中
        public static final int STATE_RECEIPT_VERIFY_REFUSE = 150; //发票审核被拒
        public static final int STATE_ALREADY_RECEIPT = 200; // 已开票
        public static final int STATE_FAILURE = 300; // 失败
        public static final int STATE_FIRST_REVERSAL = 400; // 一次红冲中红冲完成
        public static final int STATE_REVERSAL_FAILURE = 500; // 商品退换货时红冲失败
        public static final int STATE_SECOND_REVERSAL = 600; // 二次红冲中红冲完成

        public int applyId;
        public long buyOrderId;
        public float invoiceMoney;
        public int invoiceState;
        public int invoiceType;// 0-普票，1-增票

        /**
         * Codes 400, 500 and 600 all share the reversed label. STATE_RECEIPT_VERIFY_REFUSE (150),
         * STATE_FAILURE (300) and any unknown code fall to the default failure label. For example,
         * 150 shows the failure text, not a refusal message.
         */
        public String getStateMsg() {
            switch (this.invoiceState) {
                case STATE_NO_RECEIPT:
                    return "申请发票";
                case STATE_RECEIPT_VERIFY:
                    return "发票审核中";
                case STATE_SUBMIT_RECEIPT:
                    return "发票已申请";
                case STATE_ALREADY_RECEIPT:
                    return "已开票";
                case STATE_FIRST_REVERSAL:
                case STATE_REVERSAL_FAILURE:
                case STATE_SECOND_REVERSAL:
                    return "已红冲";
                default:
                    return "发票申请失败";
            }
        }
    }

    /**
     * True only when deliveryList is non-empty, every entry has status 0, needExpress is 1, and
     * the address is null or has an empty name. For example, two entries with status 0,
     * needExpress 1 and a null address give true. A null or empty list gives false.
     */
    public boolean isShowAddAddress() {

        boolean isShowNeedAddress = false;
        if (deliveryList != null && deliveryList.size() > 0) {
            int notSend = 0;
            for (int i = 0; i < deliveryList.size(); i++) {
                // Only status 0 counts as unsent. Status 100, pending shipment, does not count, so
                // a single such entry makes the result false.
                if (deliveryList.get(i).status == 0) {
                    notSend++;
                }
            }
            boolean addressIsEmpty = (address == null || TextUtils.isEmpty(address.name));
            isShowNeedAddress = (notSend == deliveryList.size() && needExpress == 1 && addressIsEmpty);
        }
        return isShowNeedAddress;
    }

    /**
     * 订单里有可用商品时返回true
     */
    public boolean isValid() {
        // Returns as soon as one item's start-to-end window contains the current time. A null or
        // empty list gives false.
        if (buyOrderDetailList != null && buyOrderDetailList.size() > 0) {
            for (int i = 0; i < buyOrderDetailList.size(); i++) {
                if (buyOrderDetailList.get(i).isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
