/*
 * Describes one payment option as five String fields with plain getters and setters. There are no
 * @SerializedName annotations, so JSON keys must match the field names exactly for Gson-style
 * mapping.
 */
package com.zaltenex.newclass.pay.data.entity;

/**
 * 支付方式信息
 */
public class PayMethodInfo {
    /*
        "name": "微信",  //支付方式名字
        "chId": "bd_weapp_wp_100",  //支付渠道id
        "info": "推荐有微信的用户使用", //推荐语
        "hbType": "3", //后端客户端约定的字段
        "freeInfo": "" //可领优惠券详细信息，适用于红包场景下
     */
    private String name;
    private String chId;
    private String info;
    /**
     * Kept as text even when the value looks numeric, such as "3", so comparisons must be string
     * comparisons.
     */
    private String hbType;
    private String freeInfo;

    public String getName() {
        return name;
    }

    public String getChId() {
        return chId;
    }

    public String getInfo() {
        return info;
    }

    public String getHbType() {
        return hbType;
    }

    public String getFreeInfo() {
        return freeInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setHbType(String hbType) {
        this.hbType = hbType;
    }

    public void setFreeInfo(String freeInfo) {
        this.freeInfo = freeInfo;
    }
}
