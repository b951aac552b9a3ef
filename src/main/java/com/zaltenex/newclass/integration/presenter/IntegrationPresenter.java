/*
 * Fetches the user's points balance on an IO thread and reports the outcome on the main thread
 * through one listener. The listener must be set before getUserIntegration is called. The caller
 * owns the CompositeSubscription, so unsubscribing it cancels the request and stops the callback.
 * Every outcome hides the loading view first, even when showLoading was false, and then reports
 * either the data, the server's failure message or the thrown error.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.service.ServiceFactory;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.integration.entity.UserIntegration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Loads the user's points for the points screens. */
public class IntegrationPresenter {
    /**
     * All callbacks run on the main thread, because the request is observed there.
     */
    public interface OnGetUserIntegrationListener {
        void onError(Throwable e);

        void onGetUserIntegration(UserIntegration userIntegration);

        void onGetUserIntegrationFailure(String msg);

        void showLoadingView();

        void hideLoadingView();
    }

    private OnGetUserIntegrationListener listener;

    public void setOnGetUserIntegrationListener(OnGetUserIntegrationListener listener) {
        this.listener = listener;
    }

    public void getUserIntegration(CompositeSubscription subscriptions, String token, boolean showLoading) {
        if (showLoading) listener.showLoadingView();
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().getUserCredit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    listener.hideLoadingView();
                    // A successful response that carries no data counts as a failure and reports
                    // the server message.
                    if (res.isSuccessful() && res.data != null) {
                        listener.onGetUserIntegration(res.data);
                    } else {
                        listener.onGetUserIntegrationFailure(res.getMessage());
                    }
                }, e -> {
                    listener.hideLoadingView();
                    listener.onError(e);
                }));
    }
}
