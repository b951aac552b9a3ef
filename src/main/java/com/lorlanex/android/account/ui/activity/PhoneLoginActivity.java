/*
 * A phone-number sign-in screen with four routes: request an SMS code for the typed number, open
 * password login, start WeChat authorization, or, when configured, the one-key login inherited
 * from OneKeyLoginActivity. The code request goes through GetVerifyCodePresenter, which calls back
 * onGetVerifyCodeSuccess or onGetVerifyCodeFailure; success opens VerifyCodeInputActivity with the
 * number. WeChat works in two steps: a click sends the SDK request, and the result returns as an
 * "action_wx_third_login" broadcast whose code wxLoginReceiver passes to a WeChatLoginHelper
 * reporting to wxLoginListener. An "account_login_success" AppMessage on EventBus closes the
 * screen with RESULT_OK. The receiver, EventBus registration and presenter attach in onCreate and
 * are released in onDestroy, so each pair must change together.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract.GetVerifyCodeMvpView;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.WeChatLoginHelper;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

/**
 * Every field is assigned in onCreate. Listeners and callbacks assume onCreate has finished.
 */
public class PhoneLoginActivity extends OneKeyLoginActivity implements GetVerifyCodeMvpView {

    /**
     * Read both when the code is requested and again in onGetVerifyCodeSuccess. An edit made
     * between request and response changes the number passed on.
     */
    private EditText phoneEditText;
    private Button getVerifyCodeButton;
    /**
     * Shared by the presenter and by each WeChatLoginHelper that wxLoginReceiver creates.
     */
    private IUserApi userApi;
    private GetVerifyCodePresenter<GetVerifyCodeMvpView> verifyCodePresenter;

    /**
     * Dereferences phoneEditText and getVerifyCodeButton at once, so onCreate must assign them
     * before calling this.
     */
    private void setupListeners() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing reports a cancelled login to the account service before finishing, the
                // same as onBackPressed does.
                ServiceFactory.getAccountService().notifyLoginCancel();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here. The exact-length check happens on click.
                if (s.length() <= 0) {
                    getVerifyCodeButton.setEnabled(false);
                } else {
                    getVerifyCodeButton.setEnabled(true);
                }
            }
        });

        getVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String phoneString = phoneEditText.getText().toString();
                // Only the length is checked, and it must be exactly 11 characters. A 10-character
                // entry gets the toast; an 11-character one is sent.
                if (TextUtils.isEmpty(phoneString) || phoneString.length() != 11) {
                    ToastUtil.showMessage(PhoneLoginActivity.this, R.string.require_phone_number);
                } else {
                    // Passes the phone with uid 0 and type "login". ResetPasswordActivity asks the
                    // same presenter method by uid with a null phone.
                    verifyCodePresenter.getVerifyCode(phoneString, 0L, "login");
                }
                // Recorded on every click, including clicks where the number was rejected.
                BaseStat.reportEvent(v.getContext(), "getSMSCode", "serviceType", "短信登陆");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.password_login_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PasswordLoginActivity.launch(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 微信登录
        findViewById(R.id.iv_third_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatAgent.onEvent(PhoneLoginActivity.this.getApplicationContext(), "Login_clickWeChat");

                BaseStat.reportEvent(v.getContext(), "clickLoginButton");

                IAppService appService = ServiceFactory.getAppService();
                final String appId = appService.getWeChatAppId(v.getContext());
                // A new API object is built on each click, using the app id from the app service.
                final IWXAPI api = WXAPIFactory.createWXAPI(PhoneLoginActivity.this, appId, false);
                // If WeChat is absent, only a toast is shown and no request is sent.
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_fth";
                    // Returns without the result. The authorization code comes back later through
                    // wxLoginReceiver.
                    api.sendReq(req);
                } else {
                    ToastUtil.showMessage(PhoneLoginActivity.this.getApplicationContext(), "您尚未安装微信");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_phone_login);

        getVerifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);

        phoneEditText = (EditText) findViewById(R.id.et_phone);

        setupListeners();

        // Built after setupListeners. This works because listeners reach verifyCodePresenter only
        // when clicked, which happens after onCreate returns.
        userApi = new UserApiImpl();
        verifyCodePresenter = new GetVerifyCodePresenter<>(userApi);
        verifyCodePresenter.onAttach(this);

        // 注册广播接收器，用以接收微信登录结果
        IntentFilter wxLoginFilter = new IntentFilter("action_wx_third_login");
        // Android 13 added the export flag for runtime receivers. NOT_EXPORTED keeps other apps
        // from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, wxLoginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, wxLoginFilter);
        }

        // Needed for onEvent to receive AppMessage. It is undone first in onDestroy.
        EventBus.getDefault().register(this);

        // 执行一键登录
        if (AccountConfig.getInstance().isOneKeyLoginEnabled()
                && !TextUtils.isEmpty(AccountConfig.getInstance().getOneKeyLoginKey())) {
            if (!AccountPrefUtils.shouldSkipOneKeyLogin(this)) {
                // Posted on a view with a 300 ms delay, so it runs on the main thread after
                // onCreate has returned.
                phoneEditText.postDelayed(this::startOneKeyLogin, 300L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        unregisterReceiver(wxLoginReceiver);
        verifyCodePresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ServiceFactory.getAccountService().notifyLoginCancel();
        super.onBackPressed();
    }

    @Override
    public boolean isActive() {
        // Reports the screen as active until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        ToastUtil.showMessage(this, R.string.message_get_verify_success);
        // Reads the field when the response arrives, not when the request was made.
        VerifyCodeInputActivity.start2(this, phoneEditText.getText().toString());
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable t) {
        YLog.error("PhoneLoginActivity", "onGetVerifyCodeFailure: ", t);
        // Server failures arrive as HqException and their message is shown as is. Any other error
        // gets the generic failure string.
        if (t instanceof HqException) {
            ToastUtil.showMessage(this, t.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_get_verify_failure);
        }
    }

    /**
     * Found by EventBus through the onEvent naming convention. Only the "account_login_success"
     * type closes the screen.
     */
    public void onEvent(AppMessage message) {
        if ("account_login_success".equals(message.getType())) {
            Log.i("PhoneLoginActivity", "onEvent: new login success!");
            setResult(RESULT_OK);
            finish();
        }
    }

    // 微信登录结果监测
    private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_wx_third_login".equals(intent.getAction())) {
                String code = intent.getStringExtra("extra_wx_code_result");
                IAppService appService = ServiceFactory.getAppService();
                // A fresh helper is built for each broadcast with the WeChat app id and secret.
                // userApi is non-null here because onCreate sets it before registering this
                // receiver.
                new WeChatLoginHelper(userApi, appService.getWeChatAppId(context), appService.getWeChatAppSecret(context), wxLoginListener)
                        .login(code);
            }
        }
    };

    private WeChatLoginHelper.OnWeChatLoginListener wxLoginListener = new WeChatLoginHelper.OnWeChatLoginListener() {
        @Override
        public void onSuccess(UserResponseRes userResponseRes, String tag) {
            // The login tag is stored under the returned uid before the result is handled.
            AccountPrefUtils.saveLoginTag(getApplicationContext(), userResponseRes.data.uid, tag);
            handleLoginResult(userResponseRes);
            ToastUtil.showMessage(getApplicationContext(), "登录成功");
        }

        @Override
        public void onError(UserResponseRes userResponseRes) {
            // Failures go through the same handleLoginResult path as success, but without the tag
            // or the toast.
            handleLoginResult(userResponseRes);
        }

        @Override
        public void onNeedBindPhone(ThirdLoginBindBean thirdLoginBindBean) {
            ToastUtil.showMessage(getApplicationContext(), "尚未绑定手机号，跳转至绑定手机页面");
            // Opens phone binding for a result and hands on the bind data supplied by the helper.
            BindPhoneNumActivity.startForResult(PhoneLoginActivity.this,
                    1, thirdLoginBindBean, 5);
        }
    };
}
