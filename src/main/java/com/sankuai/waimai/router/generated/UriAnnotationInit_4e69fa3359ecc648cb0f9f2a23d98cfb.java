/*
 * Gives a UriAnnotationHandler two path entries when init is called. Each entry names its target
 * activity by a fully qualified class-name string, and neither entry passes an interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_4e69fa3359ecc648cb0f9f2a23d98cfb implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/addChatRecommendAct", "com.zaltenex.newclass.mall.goodsdetail.AddChatRecommendActivity", false);
        handler.register("", "", "/goodsCourseDetailAct", "com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", false);
    }
}
