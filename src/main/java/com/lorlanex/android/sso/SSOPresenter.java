/*
 * Base presenter that sends SMS codes and performs SMS login through IUserApi, reporting to a view
 * typed by V. The constructor hands itself to the view through showData, so the view must accept
 * that call while the presenter is still being built. Every callback first checks view.isActive(),
 * and the progress dialog shown on subscribe is hidden before any result is passed on.
 */
package com.lorlanex.android.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SSOPresenter<V extends SSOContract.View> implements SSOContract.Presenter {

    protected final V view;
    protected final IUserApi api;

    public SSOPresenter(IUserApi api, V view) {
        this.api = api;
        this.view = view;
        this.view.showData(this);
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(String phone) {
        // The second argument is passed as 0L. The first subscribeOn runs the request on an io
        // thread. The later subscribeOn(mainThread) makes the doOnSubscribe action, and so
        // showProgress, run on the main thread.
        api.sendSmsCode(phone, 0L).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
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
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSendCodeFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        onSuccess(userResponseRes);
                    }

                    private void onSuccess(UserResponseRes response) {
                        if (view.isActive()) {
                            view.hideProgress();
                            // An unsuccessful body is wrapped in an SSOException, so the view's
                            // failure path shows the server message.
                            if (response.isSuccessful()) {
                                view.onSendCodeSuccess(response);
                            } else {
                                view.onSendCodeFailure(new SSOException(response.getMessage()));
                            }
                        }
                    }

                });
    }

    /**
     * deviceType is forwarded to api.smsLogin unchanged.
     */
    public void smsLogin(String mobile, String smsCode, int deviceType) {
        api.smsLogin(mobile, smsCode, deviceType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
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
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSmsLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        onSuccess(userResponseRes);
                    }

                    // There is no isSuccessful check here. Every login response goes to
                    // onSmsLoginSuccess, which must tell success from failure itself.
                    private void onSuccess(UserResponseRes response) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSmsLoginSuccess(response);
                        }
                    }

                });
    }
}
