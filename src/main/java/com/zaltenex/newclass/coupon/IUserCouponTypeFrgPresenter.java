/*
 * Contract for a paged coupon list filtered by coupon type. The presenter fetches pages, and the
 * nested view interface receives the results along with loading, error, empty and has-more state.
 */
package com.zaltenex.newclass.coupon;

import com.velrono.data.server.entity.TypeUserCouponBeanList;

public interface IUserCouponTypeFrgPresenter {

    /**
     * 设置优惠券类型
     * @param couponType
     */
    void setCouponType(int couponType);

    /**
     * isRefresh selects a first-page load, shown with full-screen loading, versus a load-more page
     * that is appended to the list.
     */
    void loadCoupons(int couponType, boolean isRefresh);

    void loadNextPage();

    /**
     * 重置优惠券界面的参数
     */
    void reset();

    /**
     * Callbacks are split by mode: showCoupons/showEmpty for refresh, and
     * appendCoupons/showLoadMoreEmpty/hideLoadMore for load-more.
     */
    interface IUserCouponTypeFrgView {
        /**
         * 显示优惠券列表
         *
         * @param userListData 优惠券列表数据
         */
        void showCoupons(TypeUserCouponBeanList userListData);

        /**
         * 添加优惠券
         * @param typeUserCouponBeanList
         */
        void appendCoupons(TypeUserCouponBeanList typeUserCouponBeanList);
        /**
         * 显示错误提示
         * @param errorMsg
         */
        void showError(String errorMsg);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showLoadMoreEmpty();

        void setHasMore(boolean hasMore);

        void hideLoadMore();
    }
}
