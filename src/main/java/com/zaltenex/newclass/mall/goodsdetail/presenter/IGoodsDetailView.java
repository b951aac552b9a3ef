/*
 * Callbacks the goods detail presenter makes on its screen: detail load results, add-to-cart
 * results and free-order results. The loading dialog and the subscription container come from the
 * inherited base UI interface.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.mall.base.IBassDataUI;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;

public interface IGoodsDetailView extends IBassDataUI {
    // 获取商品详情成功
    void onGetGoodsInfoSuccess(GoodsDetailInfoModel pGoodsInfoModel);
    // 获取商品详情失败
    void onGetGoodsInfoFailed();
    void onAddToCartSuccess(String classId);
    void onAddToCartSuccess(String classId, int couponId, long packageId);
    void onAddToCartFailure(Throwable e);
    void createFreeGoodsSuccess(FreeGoodsOrderBean order);
    void createFreeGoodsFailure(FreeGoodsOrderBeanRes order);
}
