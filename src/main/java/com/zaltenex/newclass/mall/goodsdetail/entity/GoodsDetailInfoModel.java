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
    public List<GoodsGroupProductList> a;
    /** first page of comments */
    public List<EvaluateBean> b;
    /** recommended goods */
    public List<GoodsGroupListBean> c;
    /** gifts */
    public List<GoodsGiftInfo> d;
    /** services */
    public List<GoodsServiceInfo> e;
    /** coupons */
    public List<UserCouponBean> f;
    /** the detail; null means the page failed to load */
    public GoodsGroupDetailBean g;
    /** group-buy child goods */
    public Object h;
    /** message shown when the group-buy goods failed to load */
    public String i;
    /** specifications */
    public Object j;
    /** areas */
    public Object k;
    /** open group-buy groups */
    public Object l;
}
