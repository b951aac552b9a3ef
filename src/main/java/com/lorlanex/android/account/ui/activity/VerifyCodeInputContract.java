/*
 * Contract for code entry: the presenter adds login to the get-code presenter, and the view adds
 * login success and failure callbacks to the get-code view.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.MvpView;

/**
 * 验证码输入
 */
public interface VerifyCodeInputContract {
    interface VerifyCodeInputMvpPresenter<V extends MvpView> extends GetVerifyCodeContract.GetVerifyCodeMvpPresenter<V> {
        /**
         * Callers pass the comma-joined intent ids, or "", as ccCustomerIds.
         */
        void login(String phoneNumber, String verifyCode, String ccCustomerIds);
    }

    interface VerifyCodeInputMvpView extends GetVerifyCodeContract.GetVerifyCodeMvpView {
        void onLoginSuccess(UserResponseRes res);

        void onLoginFailure(Throwable throwable);
    }
}
