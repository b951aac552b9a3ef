/*
 * Defines the pay screen's presenter and view pair: the presenter issues order-info, pay-model,
 * pay-URL, JD IOU and HBFQ requests, and the view receives each result through a success and
 * failure callback pair plus progress-dialog and activity checks.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.PayUrlRes;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.BaseView;

public interface PayContract {

    public interface Presenter extends BasePresenter {

        void getJdIOU(String token, double payPrice);

        /**
         * Looks the order up by its code, while getPayUrl takes the numeric id.
         */
        void getOrderInfo(String token, String orderCode);

        void getHbfqMoneyDesc(String token, double moneyTotal, int sp);

        void getPayUrl(String token, long orderId, String payType, double money, String merchant);

        void getPayModel(String token, double money, int classId, String orderCode);
    }

    public interface View extends BaseView<Presenter> {

        boolean isActive();

        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onError(Throwable e);

        /**
         * Called instead of any pay flow when the order needs no payment.
         */
        void onOrderNoNeedPay();//不需要支付

        void onGetJdIOUSuccess(JdIOURes.JdIOUData jdIOUData);

        void onGetJdIOUFailure(Throwable e);

        void onGetOrderInfoSuccess(OrderInfo info);

        void onGetOrderInfoFailure(Throwable e);

        void onGetHbfqMoneyDescSuccess(HBFQMoneyDescRes res);

        void onGetHbfqMoneyDescFailure(Throwable e);

        void onGetPayUrlSuccess(PayUrlRes.PayUrlBean url);

        void onGetPayUrlFailure(Throwable e);
    }
}
