/*
 * Declares the password-reset callbacks and presenter operations on top of the verify-code
 * contract, so one presenter and view pair can look up a phone's account, request a code, and
 * reset a password by uid and code.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.MvpView;

public interface ResetPasswordContract {
    interface ResetPasswordMvpView extends GetVerifyCodeContract.GetVerifyCodeMvpView {
        void onCheckUserExistSuccess(UserResponseRes res);

        void onCheckUserExistFailure(Throwable t);

        void onResetPasswordSuccess(UserResponseRes res);

        void onResetPasswordFailure(Throwable t);
    }

    interface ResetPasswordMvpPresenter<V extends MvpView> extends GetVerifyCodeContract.GetVerifyCodeMvpPresenter<V> {
        void checkUserExist(String phone);

        void resetPassword(long uid, String code, String newPassword);
    }
}
