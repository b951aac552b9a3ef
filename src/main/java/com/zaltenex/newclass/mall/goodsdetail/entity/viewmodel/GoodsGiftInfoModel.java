/*
 * Carries one gift for a gift row, set directly through the public field.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;

/** A gift row of the goods detail's bottom dialog. */
public class GoodsGiftInfoModel {
    public GoodsGiftInfo gift;
}
