/*
 * Requests an SMS verification code through IUserApi.smsVerify and passes the outcome to an
 * attached view. The network call runs on the io scheduler, while the loading display and all view
 * callbacks run on the Android main thread. Every view call is guarded by isViewAttached, so a
 * detached view receives nothing.
 */
package com.lorlanex.android.account.presenter;

import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GetVerifyCodePresenter<V extends GetVerifyCodeContract.GetVerifyCodeMvpView>
        extends BaseMvpPresenter<V> implements GetVerifyCodeContract.GetVerifyCodeMvpPresenter<V> {

    private final IUserApi userApi;

    public GetVerifyCodePresenter(IUserApi userApi) {
        this.userApi = userApi;
    }

    @Override
    public void getVerifyCode(String phoneNum, long uid, String type) {
        // The inner subscribeOn(io) sets where smsVerify's source is subscribed. The later
        // subscribeOn(mainThread) makes the doOnSubscribe action, and so showLoading, run on the
        // main thread.
        userApi.smsVerify(phoneNum, uid, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetVerifyCodeFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            // A response that arrives but is not successful is still a failure for
                            // the view: its message is wrapped in an HqException, so the view can
                            // show it as text.
                            if (userResponseRes.isSuccessful()) {
                                getMvpView().onGetVerifyCodeSuccess();
                            } else {
                                getMvpView().onGetVerifyCodeFailure(new HqException(userResponseRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
