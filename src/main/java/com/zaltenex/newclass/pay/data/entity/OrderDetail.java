/*
 * Holds one order's detail as Gson-mapped public fields, with nested beans for delivery entries,
 * gifts, purchased items, member info and the shipping address. The helper methods only read those
 * fields. Order state codes decide whether the order is unpaid or cancelled, and needExpress
 * decides whether it ships. getDeliverTips walks deliveryList to build a shipping-estimate
 * message, and getInvoiceMoney takes the study-card portion off money. The nested beans add their
 * own small checks, such as the delivery availability flag and the purchase time window.
 */
package com.zaltenex.newclass.pay.data.entity;

import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.member.data.entity.MemberLevel;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetail {
    public int categoryId;
    public int firstCategory;
    public int secondCategory;
    public long createDate;
    public int id;
    public long updateDate;
    public int uid;
    public String buyOrderCode;
    public String name;
    public double money;//该订单价格(折前、不考虑余额支持，但会加上邮费)
    public double oriMoney;//该订单价格(邮费，折前、不考虑余额支持)
    public double discMoney;//折扣后的总价，还没抵扣已使用的余额(包括邮费)
    public double payed;//已付金额（使用余额）
    public double freight;
    public int state;
    /**
     * 最后状态标志：200 = 完成；510 = 上课中（未达到上课条件的时候，000和005状态需要从新计算）
     * 0:待付款
     * 10:正在支付
     * 20:支付失败
     * 30:支付成功，待处理
     */
    public int lastState;
    public String stateMsg;
    public double studyCardLimit;//当前订单，使用学习卡的上限 (元)
    public double studyCardBalancePayed;//当前订单，使用余额的多少
    public double studyCardPayed;//当前订单，使用学习卡的多少
    public int needExpress;
    public UserOrderBean.OrderInvoiceInfo invoiceInfo;
    public int recommendMoney;
    public List<DeliveryListBean> deliveryList;
    public List<GiftGoodsInfo> giftDetailList;
    public List<?> studyCards;
    public List<Integer> catgIdList; // 订单中所有商品的分类ID
    public List<BuyOrderDetailListBean> buyOrderDetailList;//订单中的商品列表
    public AddressBean address;//默认地址，如果订单所有的商品都不需要邮寄，则为空对象
    public OrderMemberInfo memberInfo;//会员信息



    /**
     * The JSON key "pintuan" fills this field, and getOrderPintuanInfo returns it as is.
     */
    @SerializedName("pintuan")
    public OrderPintuanInfo mOrderPintuanInfo;

    /**
     * Both state 0 and state 150 count as unpaid. Only state is read here; lastState plays no
     * part.
     */
    public boolean isUnPay() {
        return state == 0 || state == 150;
    }

    public boolean isCancel() {
        return state == 50;
    }

    /**
     * Only needExpress exactly 1 means the order ships; 0 or any other value means it does not.
     */
    public boolean isNeedtoDeliver() {
        return needExpress == 1;
    }

    /**
     * Returns an empty string when there is nothing to tell, otherwise a Chinese shipping-estimate
     * sentence built from the counts and the earliest arrival time found in deliveryList.
     */
    public String getDeliverTips() {
        String deliverTips = "";
        // A null list returns "" here. An empty list also ends with "" because the size check
        // below skips all the work.
        if (null == deliveryList) {
            return deliverTips;
        }
        int isAvailableCount = 0;
        int deliverCount = 0;
        // -1 marks that no unavailable entry has been seen yet.
        long minTime = -1;
        if (deliveryList != null && deliveryList.size() > 0) {
            // 统计可立即发货、已发货的数量，并找出最早的到货时间
            for (int i = 0; i < deliveryList.size(); i++) {
                DeliveryListBean deliveryListBean = deliveryList.get(i);
                // Null entries are skipped but still count in deliveryList.size(), so with a null
                // present neither "all shipped" nor "all available" can match.
                if (deliveryListBean == null) {
                    continue;
                }
                if (deliveryListBean.isAvailable()) {
                    isAvailableCount++;
                } else {
                    // The first unavailable entry sets minTime whatever its arrivalTime is. Later
                    // entries replace it only when their arrivalTime is positive and smaller.
                    if (minTime == -1) {
                        minTime = deliveryListBean.arrivalTime;
                    } else if (deliveryListBean.arrivalTime > 0 && deliveryListBean.arrivalTime < minTime) {
                        minTime = deliveryListBean.arrivalTime;
                    }
                }
                // Counted apart from availability, so an entry can be both shipped and available.
                if (deliveryListBean.status == 200) {
                    deliverCount++;
                }
            }
            Log.e("TAG", "OrderDetail getDeliverTips isAvailableCount:" + isAvailableCount + " deliverCount=" + deliverCount);
            // Check order matters: all shipped gives "" even if every entry is also available. For
            // example, 3 entries all with status 200 give "". 3 available entries with only 1
            // shipped give the ships-now tip.
            if (deliverCount == deliveryList.size()) {
                deliverTips = "";
            } else if (isAvailableCount == deliveryList.size()) {
                deliverTips = "立即发货（预计3天内发货）";
            } else if (minTime > 0) {
                // arrivalTime is read as epoch milliseconds by new Date(long) and formatted as
                // year and month in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                String timeStr = sdf.format(new Date(minTime));
                // With no entry available the tip says shipping starts in that month. With some
                // available it says shipping starts gradually from that month.
                if (isAvailableCount == 0) {
                    deliverTips = "预计" + timeStr + "开始发货";
                } else {
                    deliverTips = "预计" + timeStr + "开始陆续发货";
                }

            }
        }
        return deliverTips;
    }

    /**
     * True when address is null or its name is null or "" per TextUtils.isEmpty. The other address
     * fields are not checked.
     */
    public boolean isInvalidOrEmptyAddress() {
        if (address == null) {
            return true;
        }
        return TextUtils.isEmpty(address.name);
    }

    /**
     * 可开发票金额：订单金额减去学习卡支付的金额
     */
    public double getInvoiceMoney() {
        // For example, money 100.0 and studyCardPayed 30.0 give 70.0.
        return money - studyCardPayed;
    }

    /**
     * One delivery entry. The JSON keys objId, rootObjId and parentObjId fill id, rootId and
     * parentId.
     */
    public static class DeliveryListBean {
        @SerializedName("objId")
        public int id;
        public int source;
        public String deliveryType;
        public int buyType;
        public String name;
        public String deliveryNo;
        @SerializedName("rootObjId")
        public int rootId;

        public boolean isGift;
        @SerializedName("parentObjId")
        public int parentId;
        public int status; // 100 待发货 200 已发货
        /**
         * Maps 100 and 200 to the pending and shipped labels. Any other code, 0 included, gets the
         * not-shipped label.
         */
        public String getStatus(){
            switch (status){
                case 100 :
                    return "待发货";
                case 200:
                    return "已发货";
                default:
                    return "未发货";
            }
        }
        /**
         * Epoch milliseconds under the JSON key "arrival_time", read by getDeliverTips for the
         * earliest date.
         */
        @SerializedName("arrival_time")
        public long arrivalTime;
        /**
         * available is private and is read only through here; only the value 1 means available.
         */
        public boolean isAvailable(){
            return available ==1;
        }
        private int available;
    }

    public static class GiftGoodsInfo {
        public int id;
        public String name;
        public int type;
        public int source;
    }

    /**
     * One purchased line item. parentGoodsId and parentDetailId tie the items of a bundle to their
     * parent.
     */
    public static class BuyOrderDetailListBean {
        public int categoryId;
        public int firstCategory;
        public int secondCategory;

        public long id;
        public String goodsName;
        public long buyOrderId;
        public int goodsId;
        public int goodsType;
        public int buyType;
        public int source;
        public double oriPrice;  //商品的原价
        public double discPrice; //商品单个价格折扣（可指定）
        public double price; //该项商品的单个总价=discPrice-studyCardPayed/purchaseCount(数量不大于1)-余额
        public double amount;//折后金额总价（减去学习卡）
        public double totalPrice;  //商品购买总价格
        public long startTime;
        public long endTime;
        public int state;
        public String stateMsg;

        public int parentGoodsId; // 打包商品购买后，子商品会有父商品ID，指向打包商品。
        public long parentDetailId; // 同上，会有父子订单详情ID，方便定位同一次购买内多商品间关系。

        public CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goods;

        public int goodsGroupId;//组合商品ID
        public String alias;//组合商品显示名称
        public boolean isRootPaperBook; //是否为基础物流商品（1是，0否） 组合商品做为发货商品时候过滤下基础物流商品
        public int isMemberSales; // 是否参与会员打折，1参与，其他不参与

        /**
         * The window is inclusive at both ends and compared with System.currentTimeMillis, so
         * startTime and endTime must be in milliseconds. For example, startTime 1000, endTime 2000
         * and now 1500 give true. With both left at 0, the result is false.
         */
        public boolean isAvailable(){
            long currentTime = System.currentTimeMillis();
            return startTime <= currentTime && currentTime <= endTime;
        }

        /**
         * Returns alias only, so it is null when alias is absent; goodsName is not used as a
         * fallback.
         */
        public String getShowName(){
            return alias;
        }

        public GoodsGroupListBean goodsGroupBean;//组合商品
        
    }

    /**
     * A non-static inner class, so building one outside deserialization needs an enclosing
     * OrderDetail instance.
     */
    public class OrderMemberInfo {
        public MemberLevel memberLevel;//会员信息
        public String memberDiscount;//该订单适用的会员折扣（如：会员专享）
        public float memberDiscountPrice;//该订单适用的会员折扣(所有类型)
        public List<Integer> memberGoodsIdList;
    }

    public static class AddressBean {
        public String name;       // 收件人姓名
        public String mobile;     // 手机号
        public String address;    // 收件地址
        public String addressDetail;    // 收件地址
        public String email;      // 电子邮箱

        /**
         * addressDetail is put before address with no separator, and Java string concatenation
         * turns a null part into the text "null".
         */
        public String getFullAddress() {
            return addressDetail + address;
        }
    }

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }
}
