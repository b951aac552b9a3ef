/*
 * Gson model of a cart price response that reuses CartGroupInfo's freight, book, PricesBean and
 * GoodsBean types. The two gift getters apply CartGroupInfo's source and relaType filters to
 * goodsGiftPairsList, and getBooksDeliverTips turns the book list into a delivery message from
 * availability and the earliest arrival time.
 */
package com.zaltenex.newclass.pay.data.entity;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartGroupPrice {
    public double useBalance;

    public Integer userMemberPrice;
    public Integer memberDiscountPrice; /*会员优惠价*/
    public int realNun;

    public CartGroupInfo.FreightInfoBean freightInfo;
    public List<CartGroupInfo.BookInfoBean> bookInfo;
    /**
     * Gson fills this PricesBean straight from the JSON "cartInfo" object and ignores any key
     * there that has no matching field.
     */
    @SerializedName(value = "cartInfo")
    public CartGroupInfo.CartInfoBean.PricesBean mPricesBean;

    @SerializedName(value = "goodsGiftParisList")
    public List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsGiftPairsList; //购物车新增赠品列表

    /**
     * 在数据模型里获取全部新人赠品列表
     */
    public List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> getActivityGiftGoodsList() {
        // Null when goodsGiftPairsList is null or empty; otherwise the entries with source 1 and
        // relaType 0, as the same objects.
        List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> activityGiftGoodsList = null;

        if (goodsGiftPairsList != null && goodsGiftPairsList.size() > 0) {
            activityGiftGoodsList = new ArrayList<>();

            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean : goodsGiftPairsList) {
                if (goodsBean.source == 1 && goodsBean.relaType == 0) {
                    //新人赠品
                    activityGiftGoodsList.add(goodsBean);
                }
            }
        }
        return activityGiftGoodsList;
    }

    /**
     * 在数据模型里获取全部附加赠品
     */
    public List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> getAdditionalPairList() {
        // Same filter with relaType 1; entries matching neither filter are dropped.
        List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> additionalPariList = null;

        if (goodsGiftPairsList != null && goodsGiftPairsList.size() > 0) {
            additionalPariList = new ArrayList<>();

            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean : goodsGiftPairsList) {
                if (goodsBean.source == 1 && goodsBean.relaType == 1) {
                    //套餐内赠品
                    additionalPariList.add(goodsBean);
                }
            }
        }
        return additionalPariList;
    }

    /**
     * Empty string when there are no books; the fixed immediate-shipping text when every entry is
     * available; otherwise a message built from the earliest arrival month. Example: three books,
     * two available and one with a positive time, give the gradual-shipping wording for that
     * month.
     */
    public String getBooksDeliverTips() {
        String deliverTips = "";
        if (bookInfo != null && bookInfo.size() > 0) {
            int isAvailableCount = 0;
            long earliestArrivalTime = -1;
            for (int i = 0; i < bookInfo.size(); i++) {
                CartGroupInfo.BookInfoBean bookBean = bookInfo.get(i);
                if (bookBean != null) {
                    if (bookBean.isAvailable()) {
                        isAvailableCount++;
                    } else {
                        // The first unavailable book's time is taken as is, even if it is 0. Later
                        // books replace it only with a positive, earlier time. That makes this the
                        // earliest arrival.
                        if (earliestArrivalTime == -1) {
                            earliestArrivalTime = bookBean.getArrivalTime();
                        } else if (bookBean.getArrivalTime() > 0 && bookBean.getArrivalTime() < earliestArrivalTime) {
                            earliestArrivalTime = bookBean.getArrivalTime();
                        }
                    }
                }
            }
            Log.e("TAG", "OrderDetail getDeliverTips isAvailableCount:" + isAvailableCount);
            // A null entry never counts as available, so any null in the list sends control to the
            // else branch.
            if (isAvailableCount == bookInfo.size()) {//全部都是现货
                deliverTips = "立即发货（预计3天内发货）";
            } else {//不全是现货,取最早的到货时间
                // A value of 0 or less, e.g. when the first unavailable book has arrival time 0,
                // leaves the tip empty.
                if (earliestArrivalTime > 0) {
                    // Shows only year and month, formatted in the device's default time zone.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月");
                    String arrivalTimeStr = formater.format(new Date(earliestArrivalTime));
                    // No available book selects the first wording; a mix of available and
                    // unavailable books selects the second.
                    if (isAvailableCount == 0) {
                        deliverTips = "预计" + arrivalTimeStr + "开始发货";
                    } else {
                        deliverTips = "预计" + arrivalTimeStr + "开始陆续发货";
                    }
                }
            }
        }
        return deliverTips;
    }
}
