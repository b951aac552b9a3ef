/*
 * A password-reset screen that works in three server steps: check that the typed phone's account
 * exists to learn its uid, request a "resetpwd" code for that uid, then submit the code and new
 * password under the uid. A get-code click calls checkUserExist. onCheckUserExistSuccess stores
 * userId and requests the code, and onGetVerifyCodeSuccess starts a 60-second countdown. The
 * finish click calls resetPassword, whose success closes the screen. userId is the shared state
 * tying the steps together, and the finish click refuses while it is still 0.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.ResetPasswordContract.ResetPasswordMvpView;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseLoginActivity implements
        ResetPasswordMvpView {

    private EditText phoneEditText;
    private EditText verifyCodeEditText;
    private EditText passwordEditText;
    private TextView getVerifyCodeView;
    private Button finishButton;

    /**
     * Started only after a code is confirmed sent. Cancelled in onDestroy so ticks stop touching
     * views after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stays 0 until an existence check succeeds, then keeps the last uid looked up.
     */
    private long userId;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Assigned at the end of onCreate. The listeners use it only on click.
     */
    private ResetPasswordPresenter<ResetPasswordMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_password);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        phoneEditText = (EditText) findViewById(R.id.et_phone);
        passwordEditText = (EditText) findViewById(R.id.et_password);
        verifyCodeEditText = (EditText) findViewById(R.id.et_verify_code);
        getVerifyCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
        // Both controls start disabled. The text watchers below decide when to enable them.
        getVerifyCodeView.setEnabled(false);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setEnabled(false);

        // Ticks every 1000 ms for 60001 ms. The extra millisecond keeps the first tick's integer
        // seconds at 60 (60001 / 1000 = 60); a value just under 60000 would show 59.
        countDownTimer = new CountDownTimer(60001, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds come from integer division, e.g. 45999 ms shows 45.
                getVerifyCodeView.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Together with the failure callbacks, this is where the get-code control is
                // re-enabled after a click disables it.
                getVerifyCodeView.setEnabled(true);
                getVerifyCodeView.setText(R.string.get_verify_code);
            }
        };

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only at exactly 11 characters.
                getVerifyCodeView.setEnabled(s.length() == 11);
            }
        });

        getVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String phoneString = phoneEditText.getText().toString();
                // The click starts with the account lookup, not the code request. The code request
                // follows in onCheckUserExistSuccess.
                presenter.checkUserExist(phoneString);
                // Disabled so repeat taps are blocked until a failure callback or the end of the
                // countdown.
                getVerifyCodeView.setEnabled(false);
                BaseStat.reportEvent(v.getContext(), "getSMSCode", "serviceType", "找回密码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // One watcher on both fields that reads both, so a change to either one re-evaluates. It
        // enables finish when the code has exactly 6 characters and the password at least 6.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String verifyCodeString = verifyCodeEditText.getText().toString();
                String passwordString = passwordEditText.getText().toString();
                if (verifyCodeString.length() != 6 || passwordString.length() < 6) {
                    finishButton.setEnabled(false);
                } else {
                    finishButton.setEnabled(true);
                }
            }
        };
        passwordEditText.addTextChangedListener(textWatcher);
        verifyCodeEditText.addTextChangedListener(textWatcher);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // userId is above 0 only after a successful existence check.
                if (userId > 0) {
                    String phoneString = phoneEditText.getText().toString();
                    String verifyCodeString = verifyCodeEditText.getText().toString();
                    String passwordString = passwordEditText.getText().toString();
                    if (phoneString.length() != 11) {
                        ToastUtil.showMessage(v.getContext(), R.string.require_phone_number);
                        phoneEditText.requestFocus();
                        // Tracking is called before each early return, so every click path is
                        // recorded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Requires 6 to 20 digits, letters or underscores. "abc_12" passes; "abc-12"
                    // fails, and so does a 21-character password, which the watcher alone would
                    // allow.
                    if (!Pattern.matches("[\\dA-Za-z_]{6,20}", passwordString)) {
                        ToastUtil.showMessage(v.getContext(), R.string.require_password);
                        passwordEditText.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Sends the stored uid rather than the phone. The phone is only length-checked
                    // here.
                    presenter.resetPassword(userId, verifyCodeString, passwordString);
                } else {
                    ToastUtil.showMessage(v.getContext(), R.string.message_phone_check_failure);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        presenter = new ResetPasswordPresenter<>(AccountRepoFactory.getInstance().getUserApi());
        presenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onCheckUserExistFailure(Throwable t) {
        Log.e("ResetPasswordActivity", "onCheckUserExistFailure: ", t);
        getVerifyCodeView.setEnabled(true);
        if (t instanceof HqException) {
            ToastUtil.showMessage(this, t.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.account_unknown_exception);
        }
    }

    @Override
    public void onCheckUserExistSuccess(UserResponseRes res) {
        // The uid is stored before the code request, because the request and the later reset both
        // go by uid (with a null phone).
        userId = res.data.uid;
        presenter.getVerifyCode(null, userId, "resetpwd");
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable t) {
        Log.e("ResetPasswordActivity", "onGetVerifyCodeFailure: ", t);
        getVerifyCodeView.setEnabled(true);
        if (t instanceof HqException) {
            ToastUtil.showMessage(this, t.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // The countdown begins only once the server confirms the code was sent.
        countDownTimer.start();
        verifyCodeEditText.requestFocus();
        ToastUtil.showMessage(this, R.string.message_get_verify_success);
    }

    @Override
    public void onResetPasswordFailure(Throwable t) {
        Log.e("ResetPasswordActivity", "onResetPasswordFailure: ", t);
        if (t instanceof HqException) {
            ToastUtil.showMessage(this, t.getMessage());
        } else {
            ToastUtil.showMessage(this, R.string.message_reset_password_failure);
        }
    }

    @Override
    public void onResetPasswordSuccess(UserResponseRes res) {
        ToastUtil.showMessage(this, R.string.message_reset_password_success);
        finish();
    }
}
