/*
 * Declares the callbacks that presenters use to report SMS-code, login and bind results, plus the
 * presenter marker types. PhoneVerifyView adds the phone-bind and third-party-bind results to the
 * base View.
 */
package com.lorlanex.android.sso;

import com.lorlanex.android.tiku.mvp.BaseProgressDialogView;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;

public interface SSOContract {
    /**
     * Each request result has a success and a failure callback. Failure callbacks take any
     * Throwable, including SSOException.
     */
    interface View extends BaseProgressDialogView<Presenter> {
        void onSendCodeFailure(Throwable t);

        void onSmsLoginFailure(Throwable t);

        void onSendCodeSuccess(UserResponseRes response);

        /**
         * 验证码登录请求返回
         *
         * @param response 登录接口的返回结果
         */
        void onSmsLoginSuccess(UserResponseRes response);
    }

    interface Presenter {
    }

    interface PhoneVerifyView extends View {
        void onBindPhoneSuccess(UserResponseRes res);

        void onBindPhoneFailure(Throwable t);

        void onBindThirdUserSuccess(ThirdUserResponse response);

        void onBindThirdUserFailure(Throwable t);
    }

    /* 短信验证码登录 */
    interface SmsLoginView extends View {

        void onLoginSuccess(UserResponseRes response);

        void onLoginFailure(Throwable t);
    }

    interface SmsLoginPresenter extends Presenter {
    }
    interface PhoneVerifyPresenter extends  Presenter {
    }
}
