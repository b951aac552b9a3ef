package com.zaltenex.newclass.mall.goodsdetail.entity;

import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;

import java.util.List;

/** What the goods detail page shows, gathered by GoodsDetailPresenter from several requests. */
public class GoodsDetailInfoModel {
    /** schedule */
    public List<GoodsGroupProductList> scheduleList;
    /** first page of comments */
    public List<EvaluateBean> evaluateList;
    /** recommended goods */
    public List<GoodsGroupListBean> recommendGoodsList;
    /** gifts */
    public List<GoodsGiftInfo> gifts;
    /** services */
    public List<GoodsServiceInfo> services;
    /** coupons */
    public List<UserCouponBean> coupons;
    /** the detail; null means the page failed to load */
    public GoodsGroupDetailBean goodsGroupDetail;
    /** group-buy child goods */
    public Object pinTuanGoods;
    /** message shown when the group-buy goods failed to load */
    public String pinTuanErrorMessage;
    /** specifications */
    public Object specs;
    /** areas */
    public Object areas;
    /** open group-buy groups */
    public Object pinTuanGroups;
}
