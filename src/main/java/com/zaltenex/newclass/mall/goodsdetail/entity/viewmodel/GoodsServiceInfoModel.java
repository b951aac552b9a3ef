/*
 * Carries one service for a service row, set directly through the public field.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;

/** A service row of the goods detail's bottom dialog. */
public class GoodsServiceInfoModel {
    public GoodsServiceInfo service;
}
