/*
 * Immutable holder of what an order's goods card shows, filled once through the constructor and
 * read through getters. The references are kept as given, so the lists are shared with whoever
 * built the model and may be null.
 */
package com.zaltenex.newclass.order.model;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean;

import java.util.List;

/** What the goods card of an order shows: name, tags, type and count, price, included and extra goods. */
public class OrderGoodsInfoModel {
    private final String goodsName;
    private final List<String> tags;
    private final int goodsType;
    /**
     * Count and price are stored separately, and nothing here multiplies them into a total.
     */
    private final int goodsCount;
    private final double goodsPrice;
    private final List<GoodsBean> goodsList;
    private final List<GoodsBean> extraGoodsList;

    public OrderGoodsInfoModel(String goodsName, List<String> tags, int goodsType, int goodsCount, double goodsPrice,
                               List<GoodsBean> goodsList, List<GoodsBean> extraGoodsList) {
        this.goodsName = goodsName;
        this.tags = tags;
        this.goodsType = goodsType;
        this.goodsCount = goodsCount;
        this.goodsPrice = goodsPrice;
        this.goodsList = goodsList;
        this.extraGoodsList = extraGoodsList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public List<GoodsBean> getExtraGoodsList() {
        return extraGoodsList;
    }
}
