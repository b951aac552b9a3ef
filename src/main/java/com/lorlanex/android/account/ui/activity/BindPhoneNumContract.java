/*
 * Defines the bind-phone screen's view and presenter interfaces, each extending the
 * verification-code contract. One presenter handles code requests, phone binding, phone login and
 * third-party binding, and one view receives every outcome.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/**
 * Contract between {@link BindPhoneNumActivity} and {@link BindPhoneNumPresenter}.
 */
public interface BindPhoneNumContract {

    /**
     * Each presenter operation has a paired success and failure callback. onBindPhoneSuccess and
     * onLoginSuccess receive the UserResponseRes, and onBindThirdUserSuccess receives the
     * ThirdUserResponse.
     */
    public interface BindPhoneNumMvpView extends GetVerifyCodeContract.GetVerifyCodeMvpView {

        void onBindPhoneFailure(Throwable throwable);

        void onBindPhoneSuccess(UserResponseRes userResponse);

        void onBindThirdUserFailure(Throwable throwable);

        void onBindThirdUserSuccess(ThirdUserResponse response);

        void onLoginFailure(Throwable throwable);

        void onLoginSuccess(UserResponseRes userResponse);
    }

    public interface BindPhoneNumMvpPresenter<V extends MvpView>
            extends GetVerifyCodeContract.GetVerifyCodeMvpPresenter<V> {

        void bindPhone(long uid, String phoneNum, String verifyCode, String hqToken);

        void bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIdBeans,
                           ThirdAddInfoBean addInfoBean);

        /**
         * The bind-phone screen calls this with the SMS code as verifyCode and rememberMe set to
         * true.
         */
        void login(String phoneNum, String verifyCode, String intentIdString, boolean rememberMe);
    }
}
