/*
 * Runs three account requests through the user API: phone binding, third-party account binding and
 * captcha login. It hands each outcome to the attached view. The same API object goes to the
 * GetVerifyCodePresenter superclass and is also kept here as userApi2, so this class can make its
 * own calls. Each request runs on the io scheduler, shows loading when subscribed and delivers
 * results on the main thread. Every callback first checks isViewAttached, so a view that has
 * detached receives nothing, not even hideLoading.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 输入验证码绑定数据处理
 */
public class BindPhoneNumPresenter<V extends BindPhoneNumContract.BindPhoneNumMvpView> extends GetVerifyCodePresenter<V>
        implements BindPhoneNumContract.BindPhoneNumMvpPresenter<V> {

    /**
     * Same IUserApi instance that the constructor passes to super; used by all three requests in
     * this class.
     */
    private final IUserApi userApi2;

    public BindPhoneNumPresenter(IUserApi userApi) {
        super(userApi);
        userApi2 = userApi;
    }

    @Override
    public void bindPhone(long userId, String mobileNo, String captcha, String appKey) {
        // The first subscribeOn(io) is nearest the source, so the network call runs on io; the
        // later subscribeOn(mainThread) only decides where doOnSubscribe runs, which keeps
        // showLoading on the UI thread.
        userApi2.bindPhone(userId, mobileNo, captcha, appKey)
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
                    public void onError(Throwable e) {
                        // Transport or parse errors end up here. Loading is hidden only in onError
                        // and onNext, never in onCompleted.
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onBindPhoneFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            // A reply that arrived but is not successful is still sent to
                            // onBindPhoneFailure, wrapped in an HqException that carries the
                            // server's rCode and rMsg.
                            if (res.isSuccessful()) {
                                getMvpView().onBindPhoneSuccess(res);
                            } else {
                                getMvpView().onBindPhoneFailure(new HqException(res.rCode, res.rMsg));
                            }
                        }
                    }
                });
    }

    @Override
    public void bindThirdUser(String openId, long thirdType, List<ThirdOpenIdBean> openIdJson, ThirdAddInfoBean addInfoBean) {
        // Same threading and loading pattern as bindPhone, with the bind-third-user callbacks on
        // the view.
        userApi2.bindThirdUser(openId, thirdType, openIdJson, addInfoBean)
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
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onBindThirdUserFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ThirdUserResponse response) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            if (response.isSuccessful()) {
                                getMvpView().onBindThirdUserSuccess(response);
                            } else {
                                // Unlike bindPhone, the failure exception here carries only the
                                // response message and no code.
                                getMvpView().onBindThirdUserFailure(new HqException(response.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void login(String mobileNo, String captcha, String appKey, boolean isAutoLogin) {
        // Captcha login with the same threading pattern as bindPhone.
        userApi2.login(mobileNo, captcha, appKey, isAutoLogin)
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
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            // Every response goes to onLoginSuccess without an isSuccessful check,
                            // so the view has to inspect res itself.
                            getMvpView().onLoginSuccess(res);
                        }
                    }
                });
    }
}
