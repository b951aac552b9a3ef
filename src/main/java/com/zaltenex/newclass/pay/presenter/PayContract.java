/*
 * Lists the callbacks PayPresenter sends to a pay screen: the order loaded, the method list to
 * draw, the pay url or a pay failure, and the result of the payment check.
 */
package com.zaltenex.newclass.pay.presenter;

import com.velrono.data.server.response.CheckPayRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.pay.data.entity.OrderInfo;
import com.zaltenex.newclass.pay.model.PayModel;
import com.lorlanex.android.platform.mvp.MvpView;

/** The pay screens as PayPresenter reports to them. */
public interface PayContract {

    interface View extends MvpView {
        void onOrderInfoLoaded(OrderInfo orderInfo);

        /**
         * The PayModel carries every answer behind the list, including placeholders for the parts
         * that were not fetched.
         */
        void renderPayMethods(PayModel payModel);

        /** The pay url of the picked channel (payChId) came. */
        void onPayUrlReceived(String payChId, PayUrlRes.PayUrlBean payUrlBean);

        void onPayFailure(Throwable e);

        void onPayStatusError(Throwable e);

        /** A free order was made at once. */
        void onOrderCreated(OrderInfo orderInfo);

        void onQueryPayResultSuccess(CheckPayRes.CheckPayBean checkPayBean);

        /** silent: the user asked after saying they paid. */
        void onQueryPayResultFailure(boolean silent, Throwable e);

        void onError(Throwable throwable);
    }
}
