/*
 * Wraps the order data returned for payment: the orderInfo bean plus a multi-pay flag, the
 * group-buy id, the balance deducted and consult or group info. The paid checks use either a state
 * threshold or an exact double comparison of payed with money. OrderInfoBean also derives a
 * comma-joined goods id string and the first second-level category from its private item list.
 */
package com.zaltenex.newclass.pay.data.entity;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

import java.util.List;

public class OrderInfo {

    public OrderInfoBean orderInfo;
    /**
     * Read only through isManyPay(), where the value 1 means true.
     */
    private int isManyPay;

    //拼团商品ID 0=没拼团
    private int pintuanId;

    public double leftBalPayed; // 本次订单抵扣余额的金额

    //公众号行: 一个独立的微信号
    private WechatSaleBean consultTeacher;

    //公众号行: 微信信息实体
    private CartGroupInfo.GroupInfoBean groupInfo;

    public CartGroupInfo.GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(CartGroupInfo.GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public WechatSaleBean getConsultTeacher() {
        return consultTeacher;
    }

    public void setConsultTeacher(WechatSaleBean consultTeacher) {
        this.consultTeacher = consultTeacher;
    }

    public static class OrderInfoBean {
        public long id;
        public String name;
        public int state;
        public double money;
        public double noPayed;//未支付金额
        public double payed;//已支付（不包括学习卡支付）
        public List<Integer> catgIdList; // 订单中所有商品的分类ID
        /**
         * Study-card payment is allowed only when discountLimitSC is exactly 0; any other value
         * blocks it.
         */
        public boolean canUseStudyCardPay() {//discountLimitSC为0 可以学习卡支付
            return discountLimitSC == 0;
        }
        private int discountLimitSC;

        /**
         * Joins goodsId values in list order with commas and no trailing comma. For example, ids
         * 5, 7 and 9 give "5,7,9". A null or empty list gives "".
         */
        public String getGoodsIds(){
            if(buyOrderDetailList!=null && buyOrderDetailList.size()>0){
                StringBuilder goodsIds = new StringBuilder();
                for(int i = 0 ; i < buyOrderDetailList.size(); i++){
                    goodsIds.append(buyOrderDetailList.get(i).goodsId);
                    if(i!=buyOrderDetailList.size()-1){
                        goodsIds.append(",");
                    }
                }
                return goodsIds.toString();
            }
            return "";
        }

        /**
         * Returns the first positive secondCategory in list order and skips null items. It returns
         * 0 when the list is null or empty or no item has one.
         */
        public int getSecondCategoryId() {
            if(buyOrderDetailList!=null && buyOrderDetailList.size() > 0 ) {
                for(int i = 0; i < buyOrderDetailList.size(); i++){
                    OrderDetail.BuyOrderDetailListBean detail = buyOrderDetailList.get(i);
                    if(detail != null && detail.secondCategory > 0) {
                        return detail.secondCategory;
                    }
                }
            }
            return 0;
        }

        /**
         * True when state is 200 or more, or when payed exactly equals money as doubles. For
         * example, state 100 with money 99.0 and payed 99.0 gives true.
         */
        public boolean isOrderPaySuccessful() {
            return state >= 200 || payed == money;
        }
        public List<OrderDetail.BuyOrderDetailListBean> getBuyOrderDetailList() {
            return buyOrderDetailList;
        }

        public void setBuyOrderDetailList(List<OrderDetail.BuyOrderDetailListBean> buyOrderDetailList) {
            this.buyOrderDetailList = buyOrderDetailList;
        }

        /**
         * 订单的商品详情
         */
        private List<OrderDetail.BuyOrderDetailListBean> buyOrderDetailList;
        public String appId;
    }

    public boolean isManyPay() {
        return isManyPay == 1;
    }

    public int getPintuanId() {
        return pintuanId;
    }

    /**
     * Needs a positive pintuanId, a non-null orderInfo and payed exactly equal to money;
     * orderInfo.state is not consulted.
     */
    public boolean isPintuanOrderPaySuccessful() {
        return pintuanId > 0 // 拼团订单
                && orderInfo != null && orderInfo.payed == orderInfo.money; // 已经支付成功
    }
}
