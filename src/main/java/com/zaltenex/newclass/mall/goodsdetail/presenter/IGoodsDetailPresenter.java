/*
 * Operations the goods detail presenter offers: loading and refreshing the detail page, three ways
 * of adding to the cart, and creating a free order. GoodsDetailPresenter implements them all.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

public interface IGoodsDetailPresenter {
    // 获取商品详情
    void getGoodGroupDetail(int pGoodsId, boolean pIsCourseGoods, int pGroupId, int pChildGoodsId, long pAreaId);
    void refreshGoodsDetail(int pGoodsId, boolean pIsCourseGoods, int pGroupId, int pChildGoodsId, long pAreaId);
    void addToCart(String goodsId, String clsId);
    void addToCart(String goodsId, String clsId, int buyType, int couponID, long packageId);
    void addToCartByUpgrade(String goodsId, int courseId, String clsId, long oldGoodsId, long oldTimeId);
    void createFreeOrder(String pGoodsId, int pChannel);
}
