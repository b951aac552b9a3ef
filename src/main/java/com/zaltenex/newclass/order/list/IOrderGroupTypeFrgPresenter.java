/*
 * A presenter and view pair for one tab of the order list. The fragment sets the group type first,
 * then asks for a first or refreshed page and later for further pages. The presenter answers only
 * through the nested view callbacks, and the view hands the presenter its CompositeSubscription.
 */
package com.zaltenex.newclass.order.list;

import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/** Loads one group of the user's orders (all, unpaid, paid) page by page. */
public interface IOrderGroupTypeFrgPresenter {
    void setOrderGroupType(int orderGroupType);

    void getNextOrderGroupList();

    void getOrderGroupListByType(int orderGroupType, boolean isRefresh);

    void reset();

    interface IOrderGroupTypeFrgView {
        void startRefreshLoadingData();

        void dismissRefreshLoadingData();

        void onRefreshOrderGroupSuccess(List<UserOrderBean> orderBeans);

        void onGetOrderGroupSuccess(List<UserOrderBean> orderBeans);

        void onNoMoreOrderGroupDataWithOutRefresh(boolean isShowToast);

        void onNoOrderGroupData();

        void onNoMoreOrderGroupData();

        void onLoadMoreDataFailure();

        void onLoadOrderGroupFailureWithCode(String msg);

        CompositeSubscription getCompositeSubscription();
    }
}
