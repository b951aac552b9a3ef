/*
 * Pairs the order detail presenter with its view. The presenter takes a token and ids for each
 * request, and the view gets a success or a failure callback for each, plus calls to show and hide
 * progress.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.entity.OrderDetail;

/** The order detail screen and what it asks of its presenter. */
public interface OrderDetailContract {
    /**
     * start and stop take no arguments; OrderDetailActivity calls neither.
     */
    interface Presenter {
        void start();

        void stop();

        void cancelOrder(String token, long orderId);

        void changeDeliveryAddress(String token, long addressId, long orderId);

        void getOrderDetail(String token, long orderId);
    }

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onCancelOrderSuccess();

        void onCancelOrderFailure(Throwable e);

        void onChangeDeliveryAddressSuccess();

        void onChangeDeliveryAddressFailure(Throwable e);

        void onGetOrderDetailSuccess(OrderDetail orderDetail);

        void onGetOrderDetailFailure(Throwable e);
    }
}
