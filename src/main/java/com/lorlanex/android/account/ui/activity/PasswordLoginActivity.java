/*
 * Username-and-password login screen. One text watcher on both fields enables the login button
 * only while both are non-empty. A click on it sends the current texts to a
 * PasswordLoginPresenter, which is attached in onCreate and detached in onDestroy. A successful
 * reply goes to handleLoginResultWithTag together with the password text. Any error is logged and
 * shown as one generic toast.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.YLog;

/**
 * 用户名密码登录
 */
public class PasswordLoginActivity extends BaseLoginActivity implements View.OnClickListener
        , PasswordLoginContract.PasswordLoginMvpView {

    private EditText usernameEdit;
    private EditText passwordEdit;

    private Button loginButton; // 登录按钮

    private PasswordLoginPresenter<PasswordLoginContract.PasswordLoginMvpView> presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PasswordLoginActivity.class));
    }

    /**
     * Shared by both fields. It rereads both texts on every change, so editing either field
     * re-evaluates the button. Until the first edit the button keeps the enabled state set in the
     * layout.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String pwd = passwordEdit.getText().toString();
            String username = usernameEdit.getText().toString();
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(username)) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id across the login button, the back icon and the forget-password
        // view registered in onCreate.
        int i = view.getId();
        if (i == R.id.btn_finish) {
            String pwd = passwordEdit.getText().toString();
            String username = usernameEdit.getText().toString();
            // Texts are sent exactly as typed, with no trimming, so a username of " a" is sent
            // with its leading space.
            presenter.login(username, pwd);
            /**
             *  点击用户名密码登录界面登录按钮按钮（account_activity_password_login）
             *  clickLoginButton
             * */
            BaseStat.onEvent(view.getContext(), "clickLoginButton");
        } else if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.pass_login_forget_pass_view) {
            ResetPasswordActivity.launch(view.getContext());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_password_login);
        findViewById(R.id.iv_back).setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_finish);
        loginButton.setOnClickListener(this);

        findViewById(R.id.pass_login_forget_pass_view).setOnClickListener(this);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        // The presenter gets its own new UserApiImpl. It is attached before the watchers are
        // added, so it is ready before any input.
        presenter = new PasswordLoginPresenter<>(new UserApiImpl());
        presenter.onAttach(this);

        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onDetach, the presenter's isViewAttached checks drop any reply still in flight, so
        // no callback reaches the destroyed activity.
        presenter.onDetach();
    }

    @Override
    public void onLoginFailure(Throwable e) {
        YLog.error(this, "onLoginFailure: ", e);
        // The same message is shown for every error type. The actual cause appears only in the
        // log.
        ToastUtil.showMessage(this, R.string.account_login_unknown_exception);
    }

    @Override
    public void onLoginSuccess(UserResponseRes res) {
        // The password is read when the reply arrives, not when the button was clicked, so text
        // edited in between is what gets passed.
        handleLoginResultWithTag(res, passwordEdit.getText().toString());
    }
}
