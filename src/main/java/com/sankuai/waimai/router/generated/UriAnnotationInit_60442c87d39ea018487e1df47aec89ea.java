/*
 * Maps "/goodsCourseDetailAct" and "/addChatRecommendAct" to two goods-detail activities, both
 * with empty scheme and host, false as the fifth argument and no interceptor, so neither needs the
 * login check.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_60442c87d39ea018487e1df47aec89ea implements IUriAnnotationInit {
  public void init(UriAnnotationHandler uriAnnotationHandler) {
    uriAnnotationHandler.register("", "", "/goodsCourseDetailAct", "com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", false);
    uriAnnotationHandler.register("", "", "/addChatRecommendAct", "com.zaltenex.newclass.mall.goodsdetail.AddChatRecommendActivity", false);
  }
}
