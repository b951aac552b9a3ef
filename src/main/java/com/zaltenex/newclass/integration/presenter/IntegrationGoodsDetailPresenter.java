/*
 * Drives a points goods detail screen through the IntegrationCourseView callbacks. Each public
 * method starts one request on an io thread and reports on the main thread: goods detail,
 * specification list, user's points, and exchange. Any kind of detail failure goes to
 * showLoadError. The spec and points lookups instead report null on failure, so the view handles a
 * missing value the same way whatever the cause. Every request is added to one
 * CompositeSubscription held here.
 */
package com.zaltenex.newclass.integration.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.integration.entity.IntegrationGoodsDetailInfoModel;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Loads a goods for points, its specifications and the user's points, and spends the points on it. */
public class IntegrationGoodsDetailPresenter {
    private final IntegrationCourseView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public interface IntegrationCourseView {
        void showGoodsDetail(IntegrationGoodsDetailInfoModel model);

        void setMultiSpecList(List<IntegrationGoodsMultiSpecBean> specList);

        void showUserIntegration(UserIntegration userIntegration);

        void onExchangeSuccess();

        void showLoadError();

        void showToast(String msg);
    }

    public IntegrationGoodsDetailPresenter(IntegrationCourseView view) {
        this.view = view;
    }

    private static String token() {
        // The HqToken identifies the user for the detail, points and exchange requests. The spec
        // list request is sent without any token.
        return ServiceFactory.getAccountService().getHqToken();
    }

    public void getGoodsDetail(long integrationId) {
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().getGoodsDetail(token(), integrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A successful reply without data is treated as a load error. Only
                    // integrationGoodsDetail is set on the new model, so its service, gift and
                    // coupon lists stay null.
                    if (res.isSuccessful() && res.data != null) {
                        IntegrationGoodsDetailInfoModel model = new IntegrationGoodsDetailInfoModel();
                        model.integrationGoodsDetail = res.data;
                        view.showGoodsDetail(model);
                    } else {
                        view.showLoadError();
                    }
                }, e -> view.showLoadError()));
    }

    public void getMultiSpecList(long integrationId) {
        // An unsuccessful reply and a thrown error both deliver null, so the view sees no specs
        // rather than an error.
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().getGoodsSpecList(integrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> view.setMultiSpecList(res.isSuccessful() ? res.data : null), e -> view.setMultiSpecList(null)));
    }

    public void getUserIntegration() {
        // Follows the spec list's convention: null means the points could not be read.
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().getUserCredit(token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> view.showUserIntegration(res.isSuccessful() ? res.data : null), e -> view.showUserIntegration(null)));
    }

    public void exchangeIntegrationGoods(long integrationId) {
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().exchangeGoods(token(), integrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only success calls onExchangeSuccess. A server refusal and a network error
                    // both end as a toast carrying their message.
                    if (res.isSuccessful()) {
                        view.onExchangeSuccess();
                    } else {
                        view.showToast(res.getMessage());
                    }
                }, e -> view.showToast(e.getMessage())));
    }
}
