/*
 * Sends third-party login requests for SmsLoginActivity and hands each response back to the view.
 * It uses the api and view inherited from SSOPresenter. The request runs on an io thread, while
 * the progress dialog and all callbacks run on the main thread. Every view call is guarded by
 * isActive, so a finishing activity is left untouched.
 */
package com.lorlanex.android.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SmsLoginActivityPresenter extends SSOPresenter<SSOContract.SmsLoginView> implements SSOContract.SmsLoginPresenter {
    public SmsLoginActivityPresenter(IUserApi userApi, SSOContract.SmsLoginView view) {
        super(userApi, view);

    }

    /**
     * Every response reaches onLoginSuccess, whatever its server status, and the view checks
     * isSuccessful itself. Only errors signalled by the thirdLogin observable go to
     * onLoginFailure.
     */
    public void loginWithType(int ltype, String source, String openId) {
        api.thirdLogin(ltype,source,openId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // If the view is inactive at subscription, no dialog is shown. Later calls
                        // are skipped too, so nothing is left to hide.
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
                            view.onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes responseRes) {
                        handleLoginResponse(responseRes);
                    }

                    private void handleLoginResponse(UserResponseRes responseRes) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onLoginSuccess(responseRes);
                        }

                    }
                });
    }
}
