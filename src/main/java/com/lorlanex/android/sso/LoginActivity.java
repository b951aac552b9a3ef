/*
 * Runs the username and password login screen. The static starters add the extras that
 * BaseLoginActivity reads to choose the screen after login. onCreate binds the views, fills in the
 * remembered username, and keeps the login button enabled only while both fields hold text.
 * Tapping login disables the button and sends an Rx loginByPassword request. A success registers a
 * user tag and is passed to handleLoginSuccess; every failure path hides the loading view,
 * re-enables the button and shows a dialog or toast.
 */
package com.lorlanex.android.sso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.duowan.mobile.utils.YLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.entity.MsgInfo;
import com.sylera.user.exception.LoginException;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    @BindView(R.id.et_username)
    MyEditText etUsername;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_skip)
    Button btnSkip;

    /**
     * No extras are set, so after login the next screen depends only on the account's state.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void startWithChannel(Context context, ChannelHelper.ChannelParams channelParams, boolean showHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_channel_params", channelParams);
        intent.putExtra("extra_show_home", showHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * showHome stays false, so the redirect target opens alone, without home underneath it.
     */
    public static void startWithRedirect(Context context, Intent redirectIntent) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_redirect_intent", redirectIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void startWithRedirectAndHome(Context context, Intent redirectIntent, boolean showHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_redirect_intent", redirectIntent);
        intent.putExtra("extra_show_home", showHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        btnLogin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        // The button starts disabled because the watchers fire only on later edits. The username
        // is filled before its watcher is added, and the password is still empty, so the button
        // stays off until both fields are typed into.
        btnLogin.setEnabled(false);

        // 记忆用户名
        String username = EduPrefStore.getInstance().getName(this);
        if (!TextUtils.isEmpty(username)) {
            etUsername.setText(username);
        }

        // 用户名监听
        etUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence username = s;
                CharSequence passwords = etPassword.getText();
                // Any character counts here, so spaces alone enable the button, although doLogin
                // trims both values before sending.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(passwords)) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 密码监听
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence passwords = s;
                // This mirrors the username watcher, reading the other field so that either edit
                // re-checks both.
                CharSequence username = etUsername.getText();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(passwords)) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_login: {
                // Analytics events for the tap are sent before the request starts.
                MobclickAgent.onEvent(LoginActivity.this, "The_user_login");
                HiidoUtil.onEvent(LoginActivity.this, "The_user_login");
                // Disabled at once so a second tap cannot send a parallel login; the response or
                // an error enables it again.
                btnLogin.setEnabled(false);
                doLogin();
            }
                break;
            case R.id.tv_register: {
                MobclickAgent.onEvent(LoginActivity.this, "register");
                HiidoUtil.onEvent(LoginActivity.this, "register");
                ActUtils.toRegisterAct(LoginActivity.this, false);
            }
                break;
            case R.id.tv_forget_pwd: {
                // Opens the password-reset page in the shared web view activity.
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("url", "http://www.learning-portal.example/user_center/v2/html/getpwd.html");
                startActivity(intent);
            }
                break;
            // Opens home without logging in; this activity is not finished here.
            case R.id.btn_skip: {
                /** 跳过登录动作 */
                ActUtils.startHomeAct(this, true);
            } break;
        }
    }

    // 处理网络登录
    private void doLogin() {
        // Both fields are trimmed before sending. In RxJava 1 the subscribeOn nearest the source
        // decides the thread, so the login call runs on the io scheduler and results are observed
        // on the main thread.
        UserDataApiFactory.getInstance().getUserApi().loginByPassword(etUsername.getText().toString().trim(), etPassword.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread, because the subscribeOn(mainThread) below this
                        // doOnSubscribe decides where subscription actions run.
                        showLoading2();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error path first hides loading and re-enables the button, so the
                        // user can retry.
                        hideLoading();
                        btnLogin.setEnabled(true);
                        YLog.error(this, e);
                        // A LoginException shows its server MsgInfo dialog when there is one.
                        // Otherwise it shows a toast of the message followed by the code in
                        // brackets, e.g. code 7 gives "message( 7 )".
                        if (e instanceof LoginException) {
                            LoginException exception = (LoginException) e;
                            int status = exception.getErrorCode();
                            YLog.error(this, "%s status: %d ", e.getMessage(), status);

                            MsgInfo msgInfo = exception.getMsgInfo();
                            if(msgInfo != null) {
                                showMsgInfo(msgInfo);
                            } else {
                                ToastUtils.showShort(LoginActivity.this, e.getMessage() + "( " + exception.getErrorCode() + " )");
                            }
                        } else {
                            // Any other throwable gets the generic network-error toast.
                            ToastUtils.showShort(LoginActivity.this, "网络异常，请重新尝试！");
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes r) {
                        // Each emitted response is handled here; onCompleted does nothing.
                        handleLoginResponse(r);
                    }

                    // Covers three outcomes: a null response, a successful one, and a
                    // server-reported failure. Each hides loading and re-enables the button before
                    // anything else.
                    public void handleLoginResponse(UserResponseRes onlyRes) {
                        // A null response shows a failure toast.
                        if (onlyRes == null) {
                            hideLoading();
                            btnLogin.setEnabled(true);
                            ToastUtils.showShort(LoginActivity.this, R.string.msg_login_failure);
                        } else if (onlyRes.isSuccessful()) {
                            hideLoading();
                            btnLogin.setEnabled(true);
                            // The tag is read from the app properties under the key made of the
                            // current prefix plus "userTag", before control passes to the shared
                            // success handler.
                            Properties properties = PropertiesUtils.getInstance().getProperties(LoginActivity.this, Constants.appToken);
                            String prefix = PropertiesUtils.getInstance().getPrefix();
                            String userTag = properties.getProperty(prefix + "userTag");
                            registerUserTag(userTag);

                            // Returns false when the response has no data or no user can be built,
                            // and that result is not checked here.
                            handleLoginSuccess(onlyRes);

                        } else {
                            hideLoading();
                            btnLogin.setEnabled(true);
                            // The toast shows the server message with its code, e.g. code 5 gives
                            // "msg ( 5 )".
                            ToastUtils.showShort(LoginActivity.this, onlyRes.rMsg + " ( " + onlyRes.rCode + " )");
                        }
                    }
                });
    }

    /**
     * Logs the outcome and nothing more, so a failed tag request does not affect the login.
     */
    private void registerUserTag(String userTag) {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                LogUtils.d(this, "addUserTag success, code=" + object);
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                LogUtils.e(this, "addUserTag fail");
            }
        };
        // The validity window runs from now to now plus 364 days: 1000 × 60 × 60 × 24 × 364 =
        // 31,449,600,000 ms. The long literals keep this product from overflowing int arithmetic.
        UserDataLoader.getInstance().
                addUserTag(this, null, handler, "1", userTag,
                        System.currentTimeMillis(), System.currentTimeMillis() + (1000L * 60L * 60L * 24L * 364));
    }
}
