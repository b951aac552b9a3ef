/*
 * Pairs the order detail view with its presenter. Each presenter request (hot problems, cancelling
 * a whole order or one of its goods, loading the detail) is answered by a matching success or
 * failure call on the view, and the failure call carries the error.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.zaltenex.newclass.pay.data.entity.OrderDetail;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/** The order detail screen (an order by its number) and what it asks of its presenter. */
public interface OrderDetailContract {
    interface View extends MvpView {
        void onGetHotProblemsSuccess(List<HotProblemListRes.DataBean.HotProblemVo> problems);

        void onGetHotProblemsFailure(Throwable e);

        void onCancelOrderSuccess();

        void onCancelOrderFailure(Throwable e);

        void onCancelOrderGoodsSuccess();

        void onCancelOrderGoodsFailure(Throwable e);

        void onGetOrderDetailSuccess(OrderDetail orderDetail);

        void onGetOrderDetailFailure(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void loadHotProblems(int bizType);

        void cancelOrder(String orderNo, long sourceOrderId);

        /**
         * goodsId names the one goods to cancel within the order identified by orderNo and
         * sourceOrderId.
         */
        void cancelOrderGoods(String orderNo, long sourceOrderId, long goodsId);

        void loadOrderDetail(String orderNo, long buyerId);
    }
}
