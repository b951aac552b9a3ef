/*
 * Screen where the user enters an 11-digit phone number and a 6-digit SMS code, then either binds
 * the phone to the logged-in account or, when started with jump type 1, logs in with them. Text
 * watchers enable the code and finish buttons, and a countdown throttles repeated code requests. A
 * BindPhoneNumPresenter is attached in onCreate, detached in onDestroy, and reports back through
 * the view methods. In the login flow, a successful login that carries a WeChat bind bean is
 * followed by bindThirdUser; the stored login response is handed to handleLoginResult once that
 * binding succeeds.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BindPhoneNumActivity extends BaseLoginActivity implements View.OnClickListener,
        BindPhoneNumContract.BindPhoneNumMvpView {

    private EditText phoneEditText;
    private EditText verifyCodeEditText;
    private TextView getVerifyCodeButton;
    private Button finishButton;
    //倒计时60秒
    private CountDownTimer countDownTimer = new CountDownTimer(60001, 1000) {
        public void onTick(long millisUntilFinished) {
            getVerifyCodeButton.setText(
                    getString(R.string.get_verity_code_again,
                            millisUntilFinished / 1000));
        }

        public void onFinish() {
            resetVerifyCodeButton();
        }
    };

    // 1: 登录流程, 其他: 绑定手机
    private int jumpType;

    /**
     * Opens the screen without extras, so jumpType reads as 0 (bind flow) and thirdLoginBindBean
     * is null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneNumActivity.class));
    }

    /**
     * jumpType 1 selects the login flow, and thirdLoginBindBean carries the WeChat ids, name and
     * avatar later sent in bindThirdUser. The result returns to activity under requestCode.
     */
    public static void startForResult(Activity activity, int jumpType, ThirdLoginBindBean thirdLoginBindBean,
                                      int requestCode) {
        Intent intent = new Intent(activity, BindPhoneNumActivity.class);
        intent.putExtra("extra_jump_type", jumpType);
        intent.putExtra("extra_jump_third_bind_bean", thirdLoginBindBean);
        activity.startActivityForResult(intent, requestCode);
    }

    //参数传递来的用户信息, 用于三方登录获取unionid bean
    private ThirdLoginBindBean thirdLoginBindBean;

    private BindPhoneNumPresenter<BindPhoneNumContract.BindPhoneNumMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_bind_phone_num);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the bind flow reports RESULT_OK and logs the ignore event; in the login
                // flow the activity finishes without setting a result.
                if (jumpType != 1) {
                    setResult(Activity.RESULT_OK);
                    //点击忽略埋点
                    StatAgent.onEvent(BindPhoneNumActivity.this, "My_Login_Related_MobilePhone_Ignore");
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        verifyCodeEditText = (EditText) findViewById(R.id.et_verify_code);
        getVerifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        // Starts disabled until the phone field holds exactly 11 characters.
        getVerifyCodeButton.setEnabled(false);
        finishButton = (Button) findViewById(R.id.btn_finish);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                // This check counts the untrimmed text, while updateButtonState trims before
                // counting.
                if (phoneEditText.getText().toString().length() == 11) {
                    getVerifyCodeButton.setEnabled(true);
                } else {
                    getVerifyCodeButton.setEnabled(false);
                }
            }
        });

        verifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });

        getVerifyCodeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        //界面打开埋点
        StatAgent.onEvent(this, "My_Login_Related_MobilePhone");

        // Missing extras give jumpType 0 and a null thirdLoginBindBean, which selects the bind
        // flow and, in onLoginSuccess, the fallback branch.
        jumpType = getIntent().getIntExtra("extra_jump_type", 0);
        thirdLoginBindBean = (ThirdLoginBindBean) getIntent().getSerializableExtra("extra_jump_third_bind_bean");

        IUserApi api = new UserApiImpl();
        presenter = new BindPhoneNumPresenter<BindPhoneNumContract.BindPhoneNumMvpView>(api);
        // Attaching after the views are looked up means the callbacks find them initialised.
        presenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phoneNum) {
        // Always sends uid 0 and type "bindphone", in the login flow as well as the bind flow.
        presenter.getVerifyCode(phoneNum, 0, "bindphone");
    }


    private void updateButtonState() {
        String phoneNum = phoneEditText.getText().toString().trim();
        String verifyCode = verifyCodeEditText.getText().toString().trim();
        // Finish is enabled only for a trimmed 11-character phone and a 6-character code; for
        // example, 10 digits with a 6-digit code keeps it disabled.
        if (phoneNum.length() == 11 && verifyCode.length() == 6) {
            finishButton.setEnabled(true);

        } else {
            finishButton.setEnabled(false);
        }
    }

    /**
     * 初始化获取验证码按钮
     */
    private void resetVerifyCodeButton() {
        getVerifyCodeButton.setEnabled(true);
        getVerifyCodeButton.setText(R.string.get_verify_code);
    }


    @Override
    public boolean isActive() {
        // Reports the view as active until finish has been called.
        return !isFinishing();
    }

    @Override
    public void onBindPhoneFailure(Throwable throwable) {
        Log.e("BindPhoneNumActivity", "onBindPhoneFailure: ", throwable);
        if (throwable instanceof HqException){
            // Error code 206 opens PasswordLoginActivity and still shows the server message. Any
            // HqException shows its own message; other errors show a generic string.
            if (((HqException)throwable).getErrorCode() == 206){
                PasswordLoginActivity.launch(this);
            }
            ToastUtil.showMessage(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_bind_phone_failure);
        }
    }

    @Override
    public void onBindPhoneSuccess(UserResponseRes userResponseRes) {
        //统计绑定手机成功
        StatAgent.onEvent(this, "My_Login_Related_MobilePhone_Success");
        //更新本地User信息
        User user = UserStore.getInstance().getUser();
        user.setMobileVerified(true);
        user.setMob(phoneEditText.getText().toString());
        UserStore.getInstance().saveUser(this, user);

        // 发通知,绑定手机成功
        EventBus.getDefault().post(AppMessage.create("account_bind_phone_success", null));
        setResult(Activity.RESULT_OK);
        finish();
        ToastUtil.showMessage(this, R.string.message_bind_phone_success);
    }

    @Override
    public void onBindThirdUserFailure(Throwable throwable) {
        Log.e("BindPhoneNumActivity", "onBindThirdUserFailure: ", throwable);
        if (throwable instanceof HqException) {
            ToastUtil.showMessage(getApplicationContext(), throwable.getMessage());
        } else {
            ToastUtil.showMessage(getApplicationContext(), "绑定失败！");
        }
    }

    /**
     * Holds the login response saved by onLoginSuccess while bindThirdUser is pending. It stays
     * null in the bind flow, so onBindThirdUserSuccess then only shows the toast.
     */
    private UserResponseRes userResponse;

    @Override
    public void onBindThirdUserSuccess(ThirdUserResponse response) {
        if (null != userResponse) {
            // The login completes only after third-party binding succeeds; onBindThirdUserFailure
            // never hands the stored response on.
            handleLoginResult(userResponse);
        }
        ToastUtil.showMessage(getApplicationContext(), "绑定成功！");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_verify_code) {
            String phoneNum = phoneEditText.getText().toString().trim();
            requestVerifyCode(phoneNum);
            // Disabled at once so repeated taps send no further requests. It is re-enabled by a
            // failure callback, by the countdown's end, or by a phone edit that leaves 11
            // characters.
            getVerifyCodeButton.setEnabled(false);
        } else if (id == R.id.btn_finish) {
            String phoneNum = phoneEditText.getText().toString().trim();
            String verifyCode = verifyCodeEditText.getText().toString().trim();
            // jumpType 1 logs in with the phone and code; every other value binds the phone to the
            // current account.
            if (jumpType == 1){
                loginWithPhone(phoneNum, verifyCode);
            } else {
                bindPhoneNumber(phoneNum, verifyCode);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        YLog.error(this, throwable.toString());
        if (throwable instanceof HqException) {
            ToastUtil.showMessage(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_get_verify_failure);
        }
        // countDownTimer is assigned at construction, so this branch always runs: the countdown
        // stops and the button is re-enabled with its default text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetVerifyCodeButton();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        ToastUtil.showMessage(this, R.string.message_get_verify_success);
        // The countdown now drives the button text, and its onFinish re-enables the button.
        countDownTimer.start();
    }


    @Override
    public void onLoginFailure(Throwable throwable) {
        Log.e("BindPhoneNumActivity", "onAutoLoginFailure: ", throwable);
        ToastUtil.showMessage(getApplicationContext(), "绑定失败，请重新尝试！");
    }

    @Override
    public void onLoginSuccess(UserResponseRes userResponse) {
        // Linking the WeChat identity needs both a successful response and a bind bean from
        // startForResult. Otherwise the response goes straight to handleLoginResult and a failure
        // toast is shown.
        if (userResponse.isSuccessful() && null != thirdLoginBindBean) {
            this.userResponse = userResponse;
            IAppService appService = ServiceFactory.getAppService();
            List<ThirdOpenIdBean> openIdBeans = new ArrayList<>();

            // Two identities are sent: source 8 with service name "wechat" carrying the union id,
            // and source 9 named by the WeChat app id carrying the open id.
            ThirdOpenIdBean unionIdBean = new ThirdOpenIdBean();
            unionIdBean.source = 8;
            unionIdBean.srvName = "wechat";
            unionIdBean.openId = thirdLoginBindBean.unionId;

            ThirdOpenIdBean openIdBean = new ThirdOpenIdBean();
            openIdBean.source = 9;
            openIdBean.srvName = appService.getWeChatAppId(this);
            openIdBean.openId = thirdLoginBindBean.openId;

            openIdBeans.add(unionIdBean);
            openIdBeans.add(openIdBean);

            ThirdAddInfoBean addInfoBean = new ThirdAddInfoBean();
            addInfoBean.nickName = thirdLoginBindBean.weChatName;
            addInfoBean.avatarUrl = thirdLoginBindBean.weChatAvatarUrl;

            // Uses the new session's token and uid taken from the login response.
            presenter.bindThirdUser(userResponse.data.token, userResponse.data.uid, openIdBeans, addInfoBean);
        } else {
            handleLoginResult(userResponse);
            ToastUtil.showMessage(getApplicationContext(), "绑定失败，请重新尝试！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs the ignore event and finishes without setting a result, unlike the on-screen
        // back arrow in the bind flow. False is returned for every key, so the event is reported
        // as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击忽略埋点
            StatAgent.onEvent(this, "My_Login_Related_MobilePhone_Ignore");
            finish();
        }
        return false;
    }

    private void bindPhoneNumber(String phoneNum, String verifyCode) {
        // Binds to the currently logged-in account, using its uid and hq token from the account
        // service.
        IAccountService accountService = ServiceFactory.getAccountService();
        String hqToken = accountService.getHqToken();
        long uid = accountService.getUid();
        presenter.bindPhone(uid, phoneNum, verifyCode, hqToken);
    }

    private void loginWithPhone(String phoneNum, String verifyCode) {
        IAppService appService = ServiceFactory.getAppService();
        Set<String> intentIds = appService.getIntentIds(this);
        String intentIdString;
        // Intent ids are joined with commas, so a set of "3" and "7" gives "3,7", in the set's
        // iteration order. A null or empty set gives an empty string.
        if(intentIds != null && intentIds.size() > 0){
            intentIdString = TextUtils.join(",", intentIds);
        }else{
            intentIdString = "";
        }

        // The SMS code is passed as the verify code, and rememberMe is always true.
        presenter.login(phoneNum, verifyCode, intentIdString, true);
    }


}
