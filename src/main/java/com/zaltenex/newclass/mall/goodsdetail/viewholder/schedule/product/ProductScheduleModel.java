/*
 * Holds one product row of a goods' schedule together with its index in that list; both fields are
 * public and can be reassigned.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product;

import com.velrono.data.server.entity.GoodsGroupProductList;

/** A product (course) row of a goods' schedule and its place in the list. */
public class ProductScheduleModel {
    public GoodsGroupProductList product;
    public int position;

    public ProductScheduleModel(GoodsGroupProductList product, int position) {
        this.product = product;
        this.position = position;
    }
}
