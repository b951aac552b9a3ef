/*
 * Reports a completed share to the integration API and forwards the result to the view. An empty
 * token fails at once with a "not logged in" error. Otherwise the request runs on an IO thread and
 * the loading indicator is shown on the main thread at subscription. The outcome then arrives on
 * the main thread, where loading is hidden and success or failure is reported along with the
 * content id.
 */
package com.velrono.data.server.integration.share;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 分享回调 presenter实现
 */
public class NotifyShareCreditPresenter
        extends BaseMvpPresenter<NotifyShareCreditContract.INotifyShareCreditMvpView>
        implements NotifyShareCreditContract.INotifyShareCreditMvpPresenter {

    @Override
    public void notifyShareCredit(String token, int shareType, int channel, int contentType, long contentId) {
        if (TextUtils.isEmpty(token)) {
            // 会有“暂未登录”错误信息
            getMvpView().onNotifyShareCreditFailed(new RuntimeException("暂未登录"), contentId);
            return;
        }
        // Adding the subscription to the composite ties its lifetime to the presenter's
        // subscription set.
        getCompositeSubscription()
                .add(DataApiFactory.getInstance().getIntegrationApi().notifyShareCredit(token, shareType, channel, contentType, contentId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Each view call in this chain is guarded by isActive, so no view
                                // method runs once the presenter is inactive.
                                if (isActive()) {
                                    getMvpView().showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ShareCrediteRes>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                YLog.error(this, "notifyShareCredit failed", e);
                                if (isActive()) {
                                    getMvpView().hideLoading();
                                    getMvpView().onNotifyShareCreditFailed(e, contentId);
                                }
                            }

                            @Override
                            public void onNext(ShareCrediteRes shareCrediteRes) {
                                if (isActive()) {
                                    getMvpView().hideLoading();

                                    // A response counts as success only when it is flagged
                                    // successful and carries data. Otherwise the server message is
                                    // wrapped in an HqException and reported as a failure.
                                    if (shareCrediteRes.isSuccessful() && shareCrediteRes.getData() != null) {
                                        getMvpView().onNotifyShareCreditSuccess(shareCrediteRes.getData().getCredit(), contentId);
                                    } else {
                                        getMvpView().onNotifyShareCreditFailed(new HqException(shareCrediteRes.getMessage()), contentId);
                                    }
                                }
                            }
                        })
                );
    }
}
