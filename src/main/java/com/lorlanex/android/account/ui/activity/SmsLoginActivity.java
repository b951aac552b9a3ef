/*
 * SMS verification-code login screen built on OneKeyLoginActivity. An 11-character phone enables
 * the get-code link, which asks GetVerifyCodePresenter for a "login" code; on success a 60-second
 * countdown keeps the link disabled. A 6-character code enables the finish button, which sends the
 * phone, the code and the comma-joined intent ids to VerifyCodeInputPresenter. Login results come
 * back through the MVP view callbacks and go to the inherited handleLoginResult. WeChat login
 * sends a SendAuth request and consumes the returned code from the "action_wx_third_login"
 * broadcast. Presenters, the receiver, EventBus and the timer are set up in onCreate and released
 * in onDestroy.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.AccountRepoFactory;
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * 短信登录
 */

public class SmsLoginActivity extends OneKeyLoginActivity implements VerifyCodeInputContract.VerifyCodeInputMvpView,
        GetVerifyCodeContract.GetVerifyCodeMvpView {

    /**
     * Created in onCreate after the click listeners that use it; that works because the listeners
     * read this field at click time, not when they are registered.
     */
    private GetVerifyCodePresenter<GetVerifyCodeContract.GetVerifyCodeMvpView> verifyCodePresenter;
    /**
     * Only its login method is used here; code requests go through verifyCodePresenter.
     */
    private VerifyCodeInputPresenter<VerifyCodeInputContract.VerifyCodeInputMvpView> verifyCodeInputPresenter;

    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView getVerifyCodeView;
    private Button finishButton;
    /**
     * Started only from onGetVerifyCodeSuccess and cancelled in onDestroy, so no tick touches
     * views after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * The finish button is enabled only at exactly 6 characters; for example, 5 or 7 characters
     * disable it again.
     */
    private TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (verifyCodeInput.getText().toString().length() != 6) {
                finishButton.setEnabled(false);
            } else {
                finishButton.setEnabled(true);
            }
        }
    };

    /**
     * Builds a new WeChatLoginHelper for each matching broadcast, using the app id and secret from
     * IAppService. It reads wxLoginListener only inside onReceive, after all field initializers
     * have run, even though that field is declared below.
     */
    private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("action_wx_third_login".equals(action)) {
                String code = intent.getStringExtra("extra_wx_code_result");
                IAppService appService = ServiceFactory.getAppService();
                WeChatLoginHelper wxHelper = new WeChatLoginHelper(
                        AccountRepoFactory.getInstance().getUserApi(),
                        appService.getWeChatAppId(context),
                        appService.getWeChatAppSecret(context),
                        wxLoginListener);
                wxHelper.login(code);
            }
        }
    };

    /**
     * Handles the three WeChat outcomes: logged in, failed, or account with no bound phone.
     */
    private WeChatLoginHelper.OnWeChatLoginListener wxLoginListener = new WeChatLoginHelper.OnWeChatLoginListener() {
        @Override
        public void onSuccess(UserResponseRes userResponseRes, String unionId) {
            // The union id is stored under the returned uid before the shared login handling runs,
            // so it is already saved when that handling finishes.
            AccountPrefUtils.saveWeChatUnionId(getApplicationContext(), userResponseRes.data.uid, unionId);
            handleLoginResult(userResponseRes);
            ToastUtil.showMessage(getApplicationContext(), "登录成功");

        }

        @Override
        public void onError(UserResponseRes userResponseRes) {
            // Failures go through the same inherited handler as success; no toast is shown here.
            handleLoginResult(userResponseRes);
        }

        // Tells the user a phone must be bound first, then forwards the bind bean returned by the
        // helper to BindPhoneNumActivity.
        @Override
        public void onNeedBindPhone(ThirdLoginBindBean thirdLoginBindBean) {
            ToastUtil.showMessage(getApplicationContext(), "尚未绑定手机号，跳转至绑定手机页面");
            BindPhoneNumActivity.startForResult(SmsLoginActivity.this, 1, thirdLoginBindBean, 5);
        }
    };

    /**
     * Back and the back arrow both tell the account service that login was cancelled, so a waiting
     * caller is informed before this screen closes.
     */
    @Override
    public void onBackPressed() {
        ServiceFactory.getAccountService().notifyLoginCancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_sms_login);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            ServiceFactory.getAccountService().notifyLoginCancel();
            finish();
        });
        phoneInput = (EditText) findViewById(R.id.et_phone);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        getVerifyCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
        // Both controls start disabled; the text watchers are the only code here that enables
        // them.
        getVerifyCodeView.setEnabled(false);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setEnabled(false);

        // The extra millisecond makes the first tick compute 60001 / 1000 = 60, so the label
        // starts at 60 instead of 59.
        countDownTimer = new CountDownTimer(60001L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, for example 45300 ms becomes 45.
                getVerifyCodeView.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Runs only when the countdown finishes; this and onGetVerifyCodeFailure are the
                // two places that re-enable the link after a request.
                getVerifyCodeView.setEnabled(true);
                getVerifyCodeView.setText(R.string.get_verify_code);
            }
        };

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: exactly 11 characters enables the link, and 10 or 12
                // disable it.
                getVerifyCodeView.setEnabled(s.length() == 11);
            }
        });


        getVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneInput.getText().toString();
                // The link is disabled right after the request, so a second tap cannot send
                // another one before a result arrives.
                verifyCodePresenter.getVerifyCode(phoneNum, 0, "login");
                getVerifyCodeView.setEnabled(false);
                BaseStat.track(v.getContext(), "getSMSCode", "serviceType", "找回密码");
            }
        });
        verifyCodeInput.addTextChangedListener(verifyCodeWatcher);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneInput.getText().toString();
                String verifyCode = verifyCodeInput.getText().toString();

                // This check is needed because the button's enabled state depends only on the code
                // length. A 10-character phone with a 6-character code still reaches this point.
                if (phoneNum.length() != 11) {
                    ToastUtil.showMessage(v.getContext(), R.string.require_phone_number);
                    phoneInput.requestFocus();
                    return;
                }
                // The ids are comma-joined in the set's iteration order; for example, {"a","b"}
                // gives "a,b". A null or empty set gives "".
                Set<String> judgeData = ServiceFactory.getAppService().getIntentIds(v.getContext());
                String combinatorial = judgeData != null && judgeData.size() > 0 ? TextUtils.join(",", judgeData) : "";
                // The joined ids go in the third parameter, which the contract names ccCustomerIds
                // and the presenter names source.
                verifyCodeInputPresenter.login(phoneNum, verifyCode, combinatorial);
            }
        });

        verifyCodePresenter = new GetVerifyCodePresenter<>(AccountRepoFactory.getInstance().getUserApi());
        verifyCodeInputPresenter = new VerifyCodeInputPresenter<>(AccountRepoFactory.getInstance().getUserApi());

        // Attaching is what lets the presenters call back into this activity. Both are detached in
        // onDestroy.
        verifyCodePresenter.onAttach(this);
        verifyCodeInputPresenter.onAttach(this);

        // If WeChat is installed, an auth request with the "snsapi_userinfo" scope is sent. The
        // code this screen consumes arrives later through wxLoginReceiver. Otherwise only a toast
        // is shown.
        findViewById(R.id.iv_third_login_wechat).setOnClickListener(view -> {
            StatAgent.onEvent(getApplicationContext(), "Login_clickWeChat");
            BaseStat.track(view.getContext(), "clickLoginButton");
            IWXAPI api = WXAPIFactory.createWXAPI(this, ServiceFactory.getAppService().getWeChatAppId(view.getContext()), false);
            if (api.isWXAppInstalled()) {
                SendAuth.Req wxReq = new SendAuth.Req();
                wxReq.scope = "snsapi_userinfo";
                wxReq.state = "wechat_sdk_fth";
                api.sendReq(wxReq);
            } else {
                ToastUtil.showMessage(getApplicationContext(), "您尚未安装微信");
            }
        });

        // Opens the password screen on top of this one; this activity is not finished.
        findViewById(R.id.password_login_view).setOnClickListener(view -> {
            PasswordLoginActivity.launch(view.getContext());
        });

        IntentFilter wxLoginFilter = new IntentFilter("action_wx_third_login");
        // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        // Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, wxLoginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, wxLoginFilter);
        }
        // greenrobot EventBus delivers events to public onEvent methods, which is how
        // onEvent(AppMessage) is reached. It must be unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // One-key login starts automatically only when it is enabled, has a non-empty key and has
        // not been shown before. The 300 ms post runs startOneKeyLogin on the main thread after
        // the layout has been set.
        if (AccountConfig.getInstance().isOneKeyLoginEnabled()
                && !TextUtils.isEmpty(AccountConfig.getInstance().getOneKeyLoginKey())
                && !AccountPrefUtils.hasOneKeyLoginShown(SmsLoginActivity.this)) {
            finishButton.postDelayed(this::startOneKeyLogin, 300);
        }
    }

    /**
     * Undoes every registration made in onCreate. unregisterReceiver is safe to call here because
     * onCreate always registers the receiver.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxLoginReceiver);
        countDownTimer.cancel();
        verifyCodePresenter.onDetach();
        verifyCodeInputPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * A login completed anywhere in the app closes this screen with RESULT_OK.
     */
    public void onEvent(AppMessage message) {
        if ("account_login_success".equals(message.getType())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // The link stays disabled from the click, and the countdown re-enables it after 60
        // seconds.
        countDownTimer.start();
        verifyCodeInput.requestFocus();
        ToastUtil.showMessage(this, R.string.message_get_verify_success);
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        // On failure the link is re-enabled at once, with no countdown. An HqException's own
        // message is shown; any other error gets the generic text.
        getVerifyCodeView.setEnabled(true);
        if (throwable instanceof HqException) {
            ToastUtil.showMessage(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void onLoginSuccess(UserResponseRes res) {
        handleLoginResult(res);
    }

    @Override
    public void onLoginFailure(Throwable throwable) {
        // Loading has already been hidden by the presenter before this callback.
        YLog.error(this, "onLoginFailure: ", throwable);
        ToastUtil.showMessage(this, R.string.account_login_unknown_exception);
    }
}
