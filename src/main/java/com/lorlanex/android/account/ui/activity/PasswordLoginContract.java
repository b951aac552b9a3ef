/*
 * Pairs the password-login presenter, which takes a username and password, with a view that
 * receives a login response or a throwable.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/**
 * 用户名密码登录
 */
public interface PasswordLoginContract {

    interface PasswordLoginMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

        void login(String username, String pwd);

    }

    interface PasswordLoginMvpView extends MvpView {

        void onLoginFailure(Throwable e);

        void onLoginSuccess(UserResponseRes res);
    }
}
