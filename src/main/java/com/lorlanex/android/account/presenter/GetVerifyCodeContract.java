/*
 * Declares the paired view and presenter interfaces for requesting an SMS verification code. The
 * presenter takes a phone number, uid and type, and reports back through the view's success or
 * failure callback.
 */
package com.lorlanex.android.account.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/**
 * Contract between {@link GetVerifyCodeMvpView} and {@link GetVerifyCodeMvpPresenter}.
 */
public interface GetVerifyCodeContract {

    public interface GetVerifyCodeMvpView extends MvpView {

        void onGetVerifyCodeSuccess();

        void onGetVerifyCodeFailure(Throwable throwable);

    }

    public interface GetVerifyCodeMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

        void getVerifyCode(String phoneNum, long uid, String type);

    }
}
