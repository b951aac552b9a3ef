/*
 * Screen where the user types an SMS verification code for a phone number passed in the launching
 * intent. The activity is the view for a presenter built on a user API. The presenter's callbacks
 * toggle the retry button, restart the countdown, show toasts or hand a successful login to the
 * base class. A 60-second countdown starts at creation and restarts after each successful resend.
 * Once the code is complete, the presenter is asked to log in.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.VerificationAction;
import com.lorlanex.android.account.ui.widget.VerificationCodeEditText;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.Set;

/**
 * 验证码输入
 */
public class VerifyCodeInputActivity extends BaseLoginActivity implements VerifyCodeInputContract.VerifyCodeInputMvpView {

    private VerificationCodeEditText verifyCodeInputLayout;
    private Button retryButton;
    private CountDownTimer countDownTimer;
    private VerifyCodeInputPresenter<VerifyCodeInputContract.VerifyCodeInputMvpView> presenter;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_verify_code_input);


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView verifyCodeDescSecondView = (TextView) findViewById(R.id.verify_code_desc_second_view);
        verifyCodeInputLayout = (VerificationCodeEditText) findViewById(R.id.verify_code_input_layout);
        // Same extra key that start2 writes; if it is missing, the description shows "null".
        phoneNumber = getIntent().getStringExtra("extra_phone_number");
        verifyCodeDescSecondView.setText("验证码已发送至：" + phoneNumber);

        retryButton = (Button) findViewById(R.id.retry_phone_code_view);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send several requests; only a failure
                // callback or the countdown's onFinish enables it again.
                retryButton.setEnabled(false);

                presenter.getVerifyCode(phoneNumber, 0, "login");
                BaseStat.track(v.getContext(), "getSMSCode", "serviceType", "短信登陆");
            }
        });

        UserApiImpl userApi = new UserApiImpl();
        // The presenter is created after the click listener is set, which is safe because the
        // listener reads the field only when clicked.
        presenter = new VerifyCodeInputPresenter<>(userApi);
        presenter.onAttach(this);

        //60秒倒计时
        countDownTimer = new CountDownTimer(60001L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                retryButton.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                retryButton.setEnabled(true);
                retryButton.setText(getString(R.string.get_verify_code));
            }
        }.start();

        //完成监听
        verifyCodeInputLayout.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence code) {
                Set<String> judgeData = ServiceFactory.getAppService().getIntentIds(VerifyCodeInputActivity.this);
                // A null or empty set becomes "", and {"a","b"} becomes "a,b".
                String combinatorial = judgeData != null && judgeData.size() > 0 ? TextUtils.join(",", judgeData) : "";
                presenter.login(phoneNumber, code.toString(), combinatorial);
                BaseStat.track(VerifyCodeInputActivity.this, "clickSMSLoginButton");
            }
        });

        // Focus and keyboard are set up 200 ms later, not inline. showSoftInput acts on the
        // focused view, so focus is requested first.
        verifyCodeInputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifyCodeInputLayout.setFocusable(true);
                verifyCodeInputLayout.setFocusableInTouchMode(true);
                verifyCodeInputLayout.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(verifyCodeInputLayout, 0);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the button of a destroyed activity, and
        // detaching drops the presenter's reference to this view.
        countDownTimer.cancel();
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Returns false as soon as finish has been called, even before onDestroy runs.
        return !isFinishing();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // Restarting the same timer resets the label to 60 seconds. The button stays disabled from
        // the click until onFinish.
        countDownTimer.start();
        ToastUtil.showMessage(this, R.string.message_get_verify_success);
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        // On failure the button is enabled right away, so the user can retry without waiting for
        // the countdown.
        retryButton.setEnabled(true);
        YLog.error("VerifyCodeInputActivity", "onGetVerifyCodeFailure: ", throwable);
        // HqException messages are shown as they are; any other error gets the generic failure
        // text.
        if (throwable instanceof HqException) {
            ToastUtil.showMessage(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void onLoginSuccess(UserResponseRes res) {
        // Handling of a successful login is left to the inherited handleLoginResult.
        handleLoginResult(res);
    }

    @Override
    public void onLoginFailure(Throwable throwable) {
        Log.e("VerifyCodeInputActivity", "onAutoLoginFailure: ", throwable);
        ToastUtil.showMessage(this, R.string.account_login_unknown_exception);
    }

    /**
     * Launches this screen with the number under the key that onCreate reads.
     */
    public static void start2(Context context, String phoneNumber) {
        Intent intent = new Intent(context, VerifyCodeInputActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        context.startActivity(intent);
    }
}
