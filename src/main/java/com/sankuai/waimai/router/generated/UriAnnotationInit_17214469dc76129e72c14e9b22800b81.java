package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Registers the order, address, coupon and points pages (as their @RouterUri name them); the order,
 * address, coupon and my-points paths are wrapped in a LoginInterceptor,
 * so they do not open without passing that check; asking for a receipt passes the MakeReceiptInterceptor too.
 */
public class UriAnnotationInit_17214469dc76129e72c14e9b22800b81 implements IUriAnnotationInit {
  public void init(UriAnnotationHandler uriAnnotationHandler) {
    // The two empty strings leave scheme and host unset, so only the path is matched.
    uriAnnotationHandler.register("", "", "/deliveryList", "com.zaltenex.newclass.order.delivery.DeliveryListActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/orderDetail", "com.zaltenex.newclass.order.activity.OrderDetailActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/orderGroup", "com.zaltenex.newclass.order.list.OrderGroupListActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/makeReceipt", "com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity", false, new LoginInterceptor(), new MakeReceiptInterceptor());
    uriAnnotationHandler.register("", "", "/addressMan", "com.zaltenex.newclass.address.UserAddressManListActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/couponList", "com.zaltenex.newclass.coupon.CouponTypeListActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/myIntegration", "com.zaltenex.newclass.integration.MyIntegrationActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/integrationMall", "com.zaltenex.newclass.integration.IntegrationMallActivity", false);
    uriAnnotationHandler.register("", "", "/integrationGoodsCourseDetailAct", "com.zaltenex.newclass.integration.IntegrationGoodsDetailActivity", false);
  }
}
