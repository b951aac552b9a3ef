/*
 * Runs a username/password login through IUserApi on the io scheduler and reports the result to
 * the attached view on the main thread. Loading is shown when the request is subscribed and hidden
 * on the first reply or error. Callbacks are ignored once the view has detached.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 用户名密码登录
 */
public class PasswordLoginPresenter<V extends PasswordLoginContract.PasswordLoginMvpView> extends BaseMvpPresenter<V>
        implements PasswordLoginContract.PasswordLoginMvpPresenter<V> {

    private final IUserApi userApi;

    public PasswordLoginPresenter(IUserApi userApi) {
        super();
        this.userApi = userApi;
    }

    @Override
    public void login(String username, String pwd) {

        userApi.login(username, pwd)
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
                            // Every reply reaches onLoginSuccess, whether or not it reports
                            // success. The view has to check the result itself.
                            getMvpView().onLoginSuccess(res);
                        }
                    }
                });
    }

}
