/*
 * Groups the callback interfaces that the goods-detail sections use to report clicks and layout
 * changes to their handler. No interface has behavior of its own, and nested interfaces are
 * implicitly public and static.
 */
package com.zaltenex.newclass.mall.goodsdetail.listener;

import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo;

import java.util.List;

public interface GoodsDetailClickEvent {

    /**
     * View 布局变更
     */
    interface OnCourseLayoutListener {

        void onCourseLayout(int height);
    }

    /**
     * recommend
     */
    interface OnRecommendClickListener {
        void onRecommendClick(long goodsId, String goodsName, int position);
    }

    interface OnServiceAndGiftClickListener {
        void onServiceClick(List<GoodsServiceInfo> serviceList);

        void onGiftClick(List<GoodsGiftInfo> giftList);
    }

    interface OnCouponClickListener {
        void onCouponClick(List<UserCouponBean> couponBeans);
    }

    interface OnTeacherClickListener {
        void onTeacherClick(String tecName, long tecId);
    }

    interface GroupBuyListener {
        /**
         * The same purchase info is passed whether the main group-buy action or its "more" entry
         * was tapped.
         */
        void onGroupBuyClick(GroupPurchaseInfo goodsInfo);

        void onGroupBuyMoreClick(GroupPurchaseInfo goodsInfo);
    }

    interface OnCommentListener {
        /**
         * Reports which goods item's comment changed and whether the change succeeded.
         */
        void onCommentChanged(long goodsId, boolean success);
    }

    interface OnCommentClickMoreListener {
        void onCommentClickMore();
    }
}
