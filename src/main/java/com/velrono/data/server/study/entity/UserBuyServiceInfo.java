/*
 * Holds a user's bound service contact and the order it came from, as deserialized by Gson, with
 * the two order fields taking snake_case JSON keys. The type field is documented to hold one of
 * the three TYPE constants, but its setter accepts any int.
 */
package com.velrono.data.server.study.entity;

import com.google.gson.annotations.SerializedName;

public class UserBuyServiceInfo {
    /**  微信个人 */
    public final static int TYPE_WECHAT_PERSON = 1;
    /**  微信QQ群 */
    public final static int TYPE_WECHAT_QQ_GROUP = 2;
    /**  微信公众号 */
    public final static int TYPE_WECHAT_OFFICIAL = 3;

    /**
     * 用户ID
     */
    private long uid;

    /**
     * 绑定类型：1微信个人 2微信QQ群 3 微信公众号
     */
    private int type;
    private String name;
    private String number;
    /**
     * Gson fills this from "buy_order_id"; when the key is absent it stays 0.
     */
    @SerializedName("buy_order_id")
    private long orderId;

    /**
     * Filled from "buy_order_type"; no constant in this class names its values.
     */
    @SerializedName("buy_order_type")
    private int buyType;

    public int getBuyType() {
        return buyType;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored value as is, without checking it against the three TYPE constants.
     */
    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
