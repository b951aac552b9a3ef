/*
 * Starts one-tap login with the phone's own number and falls back to the phone-login screen when
 * that path cannot finish. startOneKeyLogin builds a new OneKeyLogin, styles its auth page and
 * registers listeners. On a token it exchanges the token with mobileLogin and hands the result to
 * the delegate that onCreate sets up, so onCreate must run before a token can arrive. Unsupported
 * devices, token or page failures, network errors and the "other login" button all close the page
 * and open phone login, unless AccountConfig says to skip phone login. A progress dialog covers
 * the time until the auth page shows or fails.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.OneKeyLogin;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneKeyLoginActivity extends BaseLoginActivity {

    /**
     * Created in onCreate and used in the token-success path to process the server's login
     * response.
     */
    private LoginResultHandleDelegate loginResultDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginResultDelegate = LoginResultHandleDelegate.create(this, false);
        loginResultDelegate.init();
    }

    /**
     * Each call creates and configures a new OneKeyLogin instance; nothing is kept in a field
     * between calls.
     */
    public void startOneKeyLogin() {
        final OneKeyLogin oneKeyLogin = new OneKeyLogin();
        oneKeyLogin.init(this);
        // Without one-tap support the method returns before showing the progress dialog, so there
        // is nothing to dismiss on this path.
        if (!oneKeyLogin.isSupported()) {
            if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                AppRouter.openPhoneLogin(getApplicationContext());
            }
            return;
        }

        // This dialog is dismissed by onShowAuthPageSuccess, onShowAuthPageFailure, onCancel or
        // onFailure. None of the other callbacks dismisses it.
        ProgressDialogUtil.show(this);

        // API 26 follows the orientation of the activity behind it
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The check is an exact match, so only API 26 gets BEHIND; API 27 and later keep
        // SENSOR_PORTRAIT.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The two privacy entries take their URLs from AccountConfig at the moment of this call.
        // Image and animation values are passed as resource names, not IDs.
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", AccountConfig.getInstance().getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私政策》", AccountConfig.getInstance().getPrivacyPolicyUrl())
                .setAppPrivacyColor(Color.parseColor("#FF000022"), Color.parseColor("#FF6C97ED"))
                .setPrivacyEnd("并使用本机号码登录")
                .setPrivacyBefore("登录代表您同意")
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setSwitchAccTextColor(Color.parseColor("#FF6C97ED"))
                .setLogBtnText("本机号码一键登录")
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath("h5_close_icon")
                .setNavText(null)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setWebNavColor(Color.WHITE)
                .setLightColor(true)
                .setAuthPageActIn("push_up_in", "push_down_out")
                .setAuthPageActOut("push_up_in", "push_down_out")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSwitchAccText("其他登录方式")
                .setLogoHeight(116)
                .setLogoWidth(239)
                .setSloganHidden(true)
                .setLogoImgPath("account_logo_one_key_login")
                .setLogBtnBackgroundPath("account_btn_bg_one_key_login")
                .setScreenOrientation(orientation)
                .create();

        oneKeyLogin.setAuthUIConfig(config);
        oneKeyLogin.setOneKeyLoginListener(new OneKeyLogin.OneKeyLoginListener() {
            @Override
            public void onGetTokenSuccess(String token) {
                // The carrier token is exchanged for an app session together with the app
                // service's intent id string. Results are observed on the main thread, so the page
                // and dialog calls below run on the UI thread.
                AccountRepoFactory.getInstance().getUserApi().mobileLogin(token, ServiceFactory.getAppService().getIntentIdString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                YLog.error(this, "onError: ", e);

                                // On a network or server error the auth page is closed, and the
                                // user goes to phone login unless config skips it.
                                oneKeyLogin.hideLoginLoading();
                                oneKeyLogin.quitLoginPage();
                                if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                                    AppRouter.openPhoneLogin(getApplicationContext());
                                }
                            }

                            @Override
                            public void onNext(UserResponseRes userResponse) {
                                // The delegate processes the response before the page is hidden
                                // and closed.
                                loginResultDelegate.handleLoginResult(userResponse);
                                oneKeyLogin.hideLoginLoading();
                                oneKeyLogin.quitLoginPage();
                            }
                        });

            }

            @Override
            public void onGetTokenFailure() {
                // Closes the auth page when no token was obtained. The progress dialog is not
                // touched here.
                oneKeyLogin.quitLoginPage();
                if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }

            @Override
            public void onShowAuthPageSuccess() {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onShowAuthPageFailure() {
                ProgressDialogUtil.dismiss();
                oneKeyLogin.quitLoginPage();
                if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }

            // Cancelling only removes the progress dialog. No fallback screen is opened.
            @Override
            public void onCancel() {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onFailure() {
                ProgressDialogUtil.dismiss();
                oneKeyLogin.quitLoginPage();
                if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }
        });

        oneKeyLogin.setViewClickListener(new OneKeyLogin.OneKeyLoginViewClickListener() {
            @Override
            public void onLoginClicked(String s) {

            }

            // Choosing "other login method" closes the one-tap page and opens phone login unless
            // config skips it.
            @Override
            public void onSwitchLoginClicked() {
                oneKeyLogin.quitLoginPage();
                if (!AccountConfig.getInstance().isSkipPhoneLogin()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }
        });
        // Called last so the UI config and both listeners are in place before any page callback
        // can fire.
        oneKeyLogin.showLoginPage(this);
    }
}
