/*
 * Runs the confirm screen's two requests on the io scheduler and delivers their results on the
 * main thread through the View interface. getOrderInfo fetches goods details for ids taken from a
 * JSON id-count list; createOrder posts the order to the pay API. A response that is not
 * successful or lacks data becomes an HqException carrying the server message, so the view sees
 * every failure through showError. Each subscription goes into the view's CompositeSubscription,
 * which decides when it ends.
 */
package com.zaltenex.newclass.order.activity;

import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.HqException;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.goodsdetail.entity.LiveReferParams;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Confirms an order: loads the goods to be bought, then creates their order (unpaid until paid). */
public class OrderConfirmPresenter {
    public interface View {
        void onGetGoodsSuccess(List<GoodsGroupListBean> goods);

        void onOrderCreated(CreateOrderRes.CreateOrderDataBean order);

        void showError(Throwable e);

        CompositeSubscription getCompositeSubscription();
    }

    private final View view;

    public OrderConfirmPresenter(View view) {
        this.view = view;
    }

    /** workIds: the goods and how many of each, as JSON [["goodsId","count"], ...]. */
    public void getOrderInfo(String token, String workIds, int groupId, LiveReferParams referParams) {
        StringBuilder ids = new StringBuilder();
        // Only the first element of each pair is kept: [["12","1"],["34","1"]] becomes "12,34",
        // and the counts are dropped.
        for (String[] work : new Gson().fromJson(workIds, String[][].class)) {
            ids.append(ids.length() > 0 ? "," : "").append(work[0]);
        }
        view.getCompositeSubscription().add(DataApiFactory.getInstance().getServerApi()
                .getGoodsGroupDetail(ids.toString(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // An empty goods list is reported as an error, so onGetGoodsSuccess always
                    // gets at least one goods.
                    if (res.isSuccessful() && res.data != null && !res.data.isEmpty()) {
                        view.onGetGoodsSuccess(res.data);
                    } else {
                        view.showError(new HqException(res.getMessage()));
                    }
                }, view::showError));
    }

    public void createOrder(String token, int groupId, String goodsIds, LiveReferParams referParams) {
        view.getCompositeSubscription().add(PayApiFactory.getInstance().getPayApi()
                .createOrder(token, goodsIds, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Unlike the goods request, only a null data counts as failure here.
                    if (res.isSuccessful() && res.data != null) {
                        view.onOrderCreated(res.data);
                    } else {
                        view.showError(new HqException(res.getMessage()));
                    }
                }, view::showError));
    }
}
