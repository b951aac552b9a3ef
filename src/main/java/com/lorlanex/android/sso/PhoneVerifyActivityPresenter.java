/*
 * Runs the phone-bind and third-party-bind requests for PhoneVerifyActivity, alongside the
 * send-code and SMS-login calls inherited from SSOPresenter. Each request runs on an io thread,
 * delivers on the main thread, and reports to the view only while view.isActive() is true. An
 * unsuccessful response body is turned into an SSOException holding the server message, so the
 * view handles it like a thrown error.
 */
package com.lorlanex.android.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PhoneVerifyActivityPresenter extends SSOPresenter<SSOContract.PhoneVerifyView> implements SSOContract.PhoneVerifyPresenter{
    public PhoneVerifyActivityPresenter(IUserApi api, SSOContract.PhoneVerifyView view) {
        super(api, view);
    }

    /**
     * The progress dialog is shown on subscribe. It is hidden in onError or onSuccess, but only if
     * the view is still active, so a finished view receives no calls at all.
     */
    public void bindPhone(long userid, String phone, String smsCode, String passport) {
        api.bindPhone(userid,phone,smsCode,passport)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // No subscribeOn sits below this action, so it runs on the thread that
                        // calls bindPhone.
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onBindPhoneFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        onSuccess(userResponseRes);
                    }

                    // isSuccessful is checked here, so the view's success callback only ever
                    // receives a successful response.
                    private void onSuccess(UserResponseRes response) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (response.isSuccessful()) {
                                view.onBindPhoneSuccess(response);
                            } else {
                                view.onBindPhoneFailure(new SSOException(response.getMessage()));
                            }
                        }
                    }

                });
    }

    /**
     * sid is the session token taken from the login response. The open-id list and the extra info
     * are passed to the API unchanged.
     */
    public void bindThirdUser(String sid,long userId,List<ThirdOpenIdBean> thirdOpenIdBeans,ThirdAddInfoBean thirdAddInfoBean) {
        api.bindThirdUser(sid, userId, thirdOpenIdBeans, thirdAddInfoBean)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            // Errors reach the view unwrapped, and the view treats SSOException
                            // differently from other throwables.
                            view.onBindThirdUserFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ThirdUserResponse userResponseRes) {
                        onSuccess(userResponseRes);
                    }

                    // Same split as in bindPhone: a failed body becomes an SSOException carrying
                    // its message.
                    private void onSuccess(ThirdUserResponse response) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (response.isSuccessful()) {
                                view.onBindThirdUserSuccess(response);
                            } else {
                                view.onBindThirdUserFailure(new SSOException(response.getMessage()));
                            }
                        }
                    }

                });
    }
}
