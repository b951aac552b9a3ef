package com.android.tiku.architect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the username-and-password login screen. onCreate prefills the last saved name and keeps the
 * login button enabled only while both fields have text. onClick routes the three controls to
 * login, registration or the home screen. login sends the name, password and device id through
 * UserDataLoader. On success it stores the user and credentials, schedules a repeat login, and
 * picks the next screen from the user's phone-verification flag and the saved question ids.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_mark) ImageView ivMark;
    @Bind(R.id.et_username) MyEditText etUsername;
    @Bind(R.id.et_password) MyEditText etPassword;
    @Bind(R.id.btn_login) Button btnLogin;
    @Bind(R.id.tv_register) TextView tvRegister;
    @Bind(R.id.btn_skip) Button btnSkip;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        btnLogin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        // Starts disabled. The prefilled name is set before the watchers are added, so it fires
        // neither of them, and the button stays disabled until the password is typed.
        btnLogin.setEnabled(false);
        String name = EduPrefStore.getInstance().getName(this);
        if (!TextUtils.isEmpty(name)) {
            etUsername.setText(name);
        }

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables the button only when both this field and the password field are non-empty.
            // Otherwise it disables the button and draws its text in translucent white.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#44ffffff"));
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the username watcher. Both watchers apply the same rule because either field
            // may be the last one edited.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etUsername.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#44ffffff"));
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                MobclickAgent.onEvent(this, "The_user_login");
                // Disabled before the request starts, so repeated taps can't send a second login
                // while one is pending.
                btnLogin.setEnabled(false);
                login();
                break;
            case R.id.tv_register:
                MobclickAgent.onEvent(this, "register");
                ActUtils.toRegisterAct(this, false);
                break;
            case R.id.btn_skip:
                ActUtils.startHomeAct(this, true);
                break;
        }
    }

    /**
     * Shows the full-screen loading dialog, builds the request parameters and hands them to
     * UserDataLoader. Each callback dismisses the dialog first. Name and password are trimmed, so
     * surrounding spaces are neither sent nor saved.
     */
    private void login() {
        showDialog(BaseFullLoadingFragment.class);
        Map<String, String> param = new HashMap<>();
        param.put("name", etUsername.getText().toString().trim());
        param.put("password", etPassword.getText().toString().trim());
        param.put("deviceId", DeviceUtils.getDeviceId(this));
        UserDataLoader.getInstance().login(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override public void onDataBack(Object object) {
                dismissDialog(BaseFullLoadingFragment.class);
                if (object == null) {
                    return;
                }
                btnLogin.setEnabled(true);
                // The result is read as a list of users, and only its first entry is used.
                List<User> users = (List<User>) object;
                User user = users.get(0);
                if (user != null) {
                    // The alarm below is anchored to this login time, and the time is saved with
                    // the user.
                    user.lastLoginTime = System.currentTimeMillis();
                    // re-login every 12 hours
                    new ReLoginHelper(LoginActivity.this).startLoginByAlarm(user.lastLoginTime, 43200000L);
                    UserHelper.saveUser(LoginActivity.this, user);
                    Log.d("User", "User----");
                    // The name saved here is the one onCreate prefills on the next visit to this
                    // screen.
                    EduPrefStore.getInstance().setPassword(LoginActivity.this, etPassword.getText().toString().trim());
                    EduPrefStore.getInstance().setName(LoginActivity.this, etUsername.getText().toString().trim());

                    ToastUtils.showShort(getApplicationContext(), "登录成功");
                    // A verified user goes home when question ids are already saved, and otherwise
                    // goes to course management first. An unverified user is sent to phone
                    // verification.
                    if (user.IsMobileVerified) {
                        String question_ids = EduPrefStore.getInstance().getQuestionIds(LoginActivity.this);
                        if (!TextUtils.isEmpty(question_ids)) {
                            ActUtils.startHomeAct(LoginActivity.this, true);
                        } else {
                            ActUtils.toCourseMangerAct(LoginActivity.this, true, true);
                        }
                    } else {
                        ActUtils.toPhoneVerifyAct(LoginActivity.this, false);
                    }
                }
            }

            @Override public void onDataFail(DataFailType dataFailType) {
                dismissDialog(BaseFullLoadingFragment.class);
                btnLogin.setEnabled(true);
                // The three listed failure types all show the same toast. Any other type only
                // dismisses the dialog and re-enables the button.
                switch (dataFailType) {
                    case DATA_FAIL:
                    case DATA_EMPTY:
                    case DATA_NO_NET:
                        ToastUtils.showShort(getApplicationContext(), "登录失败");
                        break;
                }
            }
        }, param);
    }
}
