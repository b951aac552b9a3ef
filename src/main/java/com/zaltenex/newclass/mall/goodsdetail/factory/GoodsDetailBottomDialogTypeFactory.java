/*
 * Maps the bottom-dialog item models of the goods detail page to layout resource ids, which serve
 * as their view types. Each getter ignores its model argument and returns a fixed layout id. A
 * single shared instance is created lazily on the first getInstance call.
 */
package com.zaltenex.newclass.mall.goodsdetail.factory;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

/**
 * Desc:
 *  商品详情底部弹窗条目的布局类型工厂
 */

public class GoodsDetailBottomDialogTypeFactory extends CommonItemTypeFactory {
    private static GoodsDetailBottomDialogTypeFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GoodsDetailBottomDialogTypeFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailBottomDialogTypeFactory();
        }
        return instance;
    }


    public static final int serviceInfoLayoutId = R.layout.mall_goods_detail_service_info_item;
    public static final int giftInfoLayoutId = R.layout.mall_goods_detail_gift_info_item;
    public static final int couponInfoLayoutId = R.layout.mall_goods_detail_coupon_info_item;

    /**
     * Returns the layout id itself as the view type, so a type value and its layout need no
     * separate mapping; the model is not read.
     */
    public int getServiceInfoViewType(GoodsServiceInfoModel goodsServiceInfoModel) {
        return serviceInfoLayoutId;
    }

    public int getGiftInfoViewType(GoodsGiftInfoModel goodsGiftInfoModel) {
        return giftInfoLayoutId;
    }

    public int getCouponInfoViewType(GoodsCouponInfoModel goodsCouponInfoModel) {
        return couponInfoLayoutId;
    }
}
