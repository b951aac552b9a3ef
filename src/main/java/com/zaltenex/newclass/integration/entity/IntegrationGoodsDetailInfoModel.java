/*
 * Extends the general goods detail model with the points goods bean and its service, gift and
 * coupon lists as public fields. The presenter in this package fills only integrationGoodsDetail
 * and leaves the three lists null.
 */
package com.zaltenex.newclass.integration.entity;

import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;

import java.util.List;

/** What the detail page of a goods for points shows: the goods for points, its services, gifts and coupons. */
public class IntegrationGoodsDetailInfoModel extends GoodsDetailInfoModel {
    public IntegrationCourseDetailBean integrationGoodsDetail;
    public List<GoodsServiceInfo> serviceList;
    public List<GoodsGiftInfo> giftList;
    public List<UserCouponBean> couponList;
}
