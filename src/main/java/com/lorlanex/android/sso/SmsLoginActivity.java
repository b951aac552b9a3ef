/*
 * Runs a login screen that signs in with a phone number and SMS code, or with WeChat instead.
 * Clicks go through onViewClick, which checks the inputs and passes requests to the presenter; the
 * presenter answers through this class's view callbacks. The WeChat result comes back as a
 * broadcast carrying an auth code. loginWithWxCode trades that code for a token and a profile over
 * HTTP, keeps the identity values in instance fields, then starts a third-party login.
 * onLoginSuccess later reads those fields to save the login or to open the phone-binding screen.
 * The receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.lorlanex.android.sso;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.net.HttpUtils;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmsLoginActivity extends BaseLoginActivity implements SSOContract.SmsLoginView {

    /**
     * The four view fields stay null until ButterKnife.bind in onCreate, which assigns them
     * through SmsLoginActivity_ViewBinding.
     */
    @BindView(R.id.btn_get_code)
    Button mGetCodeBtn;

    @BindView(R.id.btn_login_register)
    Button mLoginRegisterBtn;

    @BindView(R.id.et_phone)
    EditText mPhoneEt;

    @BindView(R.id.et_authcode)
    EditText mSmsCodeEt;

    /**
     * Built in onCreate; every SMS-code, SMS-login and third-party login request in this class
     * goes through it.
     */
    private SmsLoginActivityPresenter presenter;

    /**
     * Keeps the get-code button counting down for 60 seconds after a successful send. With 60001
     * ms in total, the first tick sees about 60001 ms left and shows "60s", because of integer
     * division by 1000.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000 + 1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // This is the only place in the class that re-enables the get-code button after
            // onSendCodeSuccess has disabled it.
            mGetCodeBtn.setText("获取验证码");
            mGetCodeBtn.setEnabled(true);
        }
    };


    public static void start(Context context) {
        Intent intent = new Intent(context, SmsLoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        // Must run right after setContentView, so that the bound fields are non-null before the
        // listeners below use them.
        ButterKnife.bind(this);
        // The login button stays disabled until both text watchers see a non-empty phone field and
        // a non-empty code field.
        mLoginRegisterBtn.setEnabled(false);
       // On API 33 and up, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
       // Older versions take no such flag, hence the two registration calls.
       IntentFilter wxResultFilter= new IntentFilter("action_wx_third_login");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxResultReceiver, wxResultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxResultReceiver,wxResultFilter);
        }
        // Created after binding, because its callbacks reach methods that touch the bound views.
        presenter = new SmsLoginActivityPresenter(UserDataApiFactory.getInstance().getUserApi(), this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text and the other field, so the button tracks both
                // fields whichever one changes. For example, typing "1" into the phone field while
                // the code field is empty keeps the button disabled.
                int len = s.length();
                mLoginRegisterBtn.setEnabled(len > 0 && mSmsCodeEt.length() > 0);
            }
        });

        mSmsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginRegisterBtn.setEnabled(s.length() > 0 && mPhoneEt.length() > 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from writing to the button after destruction.
        // unregisterReceiver matches the registration in onCreate and throws if the receiver was
        // never registered.
        countDownTimer.cancel();
        unregisterReceiver(wxResultReceiver);
    }

    /**
     * One handler for four views, wired by SmsLoginActivity_ViewBinding with debounced listeners.
     */
    @OnClick({R.id.btn_get_code, R.id.btn_login_register, R.id.tv_pwd_login, R.id.iv_wechat_login})
    void onViewClick(View v) {
        switch (v.getId()) {

            // These braces give the case its own scope, because the next case declares another
            // local named phone in the same switch body.
            case R.id.btn_get_code: {
                final String phone = mPhoneEt.getText().toString();
                // Only the length is checked. For example, a 10-character entry is rejected with a
                // toast, and focus returns to the phone field.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    mPhoneEt.requestFocus();
                    ToastUtils.showShort(this, R.string.phone_required);
                    return;
                }
                presenter.sendSmsCode(phone);
                break;
            }

            case R.id.btn_login_register:
                final String phone = mPhoneEt.getText().toString();
                // Repeated here because enabling the button only needs a non-empty field, not
                // exactly 11 characters.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    mPhoneEt.requestFocus();
                    ToastUtils.showShort(this, R.string.phone_required);
                    return;
                }

                final String smsCode = mSmsCodeEt.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    mSmsCodeEt.requestFocus();
                    ToastUtils.showShort(this, R.string.sms_code_required);
                    return;
                }

                presenter.smsLogin(phone, smsCode, ChannelUtils.getChid(this));
                break;

            case R.id.tv_pwd_login:
                LoginActivity.start(this);
                break;

            case R.id.iv_wechat_login:
                // sendReq returns before any authorisation happens. In this class the flow can
                // continue only through wxResultReceiver.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, Constants.wxAppId, false);
                if (iwxapi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_fth";
                    iwxapi.sendReq(req);
                } else {
                    // When WeChat is not installed, no request is sent; the toast is the only
                    // outcome.
                    ToastUtils.showMessage(getApplicationContext(),"您尚未安装微信");
                }

                break;
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every UI call, so responses that arrive after finish()
        // are dropped.
        return !isFinishing();
    }

    @Override
    public void onSendCodeSuccess(UserResponseRes responseRes) {
        // Clearing the code field also fires the code watcher with length 0, which disables the
        // login button until a new code is typed.
        mGetCodeBtn.setEnabled(false);
        countDownTimer.start();
        mSmsCodeEt.setText(null);
        mSmsCodeEt.requestFocus();
        ToastUtils.showLong(this, R.string.sms_code_send);
    }

    @Override
    public void onSendCodeFailure(Throwable error) {
        YLog.error(this, "onGetSmsCodeFailure: ", error);
        // SSOException messages are shown as they are; every other error gets the generic string
        // resource.
        if (error instanceof SSOException) {
            ToastUtils.showShort(this, error.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.get_sms_code_failure);
        }
    }

    @Override
    public void onSmsLoginSuccess(UserResponseRes res) {
        // This callback only means a response arrived. The server's own status still chooses
        // between completing the login and showing its message.
        if (res.isSuccessful()) {
            handleLoginSuccess(res);
        } else {
            showResponseMessage(res);
        }
    }

    @Override
    public void onSmsLoginFailure(Throwable error) {
        YLog.error(this, "onSmsLoginFailure: ", error);
        if (error instanceof SSOException) {
            ToastUtils.showShort(this, error.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.msg_login_failure);
        }
    }

    @Override
    public void showProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void showData(SSOContract.Presenter presenter) {
        //无需设置
    }


    /**
     * loginWithWxCode fills these on the io thread, and loginByThirdParty and onLoginSuccess read
     * them. phoneNumber is assigned the openid from the token response. All four stay null until a
     * WeChat flow gets that far.
     */
    private String unionId, weChatName, weChatAvatarUrl, phoneNumber;

    private BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra may be absent, giving null. It is passed on unchanged and ends up inside
            // the token URL.
            String resultCode = intent.getStringExtra("extra_wx_code_result");
            loginWithWxCode(resultCode);
        }
    };

    // Exchanges the WeChat auth code for a token, then fetches the user info and logs in
    private void loginWithWxCode(String resultCode) {
        // The token request and the profile request run one after another on an io thread, and the
        // final profile string is handled on the main thread.
        final String code = resultCode;

        final String appId = Manifest.getWxAppId(SmsLoginActivity.this);
        final String secret = Manifest.getWxAppSecret(SmsLoginActivity.this);
        final OkHttpClient client = HttpUtils.getHttpClient();
        // This emits one token response body and then completes. Any exception, including a
        // missing body, goes to onError instead.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                fetchAccessToken(subscriber);
            }

            public void fetchAccessToken(Subscriber<? super String> subscriber) {

                Request request = new Request.Builder().get()
                        .url("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                                + appId
                                + "&secret="
                                + secret
                                + "&code="
                                + code
                                + "&grant_type=authorization_code").build();

                try {
                    // execute() blocks, which is why the chain subscribes on Schedulers.io(). The
                    // body is passed on even for HTTP error statuses, so only JSON parsing later
                    // detects a bad response.
                    subscriber.onNext(client.newCall(request).execute().body().string());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    YLog.debug(this, "get oauth2 error " + e);
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return fetchUserInfo(s);
            }

            // Empty input, a network failure or a parse failure all yield Observable.just(null),
            // so this step never errors. For example, a token response without "unionid" makes
            // getString throw JSONException, null is emitted, and the subscriber only dismisses
            // the dialog.
            public Observable<String> fetchUserInfo(String oauth2) {
                try {
                    if (!TextUtils.isEmpty(oauth2)) {
                        final JSONObject json = new JSONObject(oauth2);
                        final String accessToken = json.getString("access_token");
                        final String openId = json.getString("openid");
                        final String unionId = json.getString("unionid");
                        // Both fields are written on the io thread before the profile request, and
                        // loginByThirdParty reads them afterwards.
                        phoneNumber = openId;
                        SmsLoginActivity.this.unionId = unionId;
                        final Request request = new Request.Builder().get()
                                .url("https://api.weixin.qq.com/sns/userinfo?access_token="
                                        + accessToken
                                        + "&openid="
                                        + openId).build();
                        return Observable.just(client.newCall(request).execute()
                                .body()
                                .string());
                    }
                } catch (Exception e) {
                    YLog.debug(this, "get userinfo error " + e);
                    return Observable.just(null);
                }
                return Observable.just(null);
            }

        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // In RxJava 1, the subscribeOn nearest the source sets where the network work
                    // runs (io). The later subscribeOn(mainThread) sets where this doOnSubscribe
                    // runs, so the dialog is shown on the main thread.
                    @Override
                    public void call() {
                        ProgressDialogUtil.show(SmsLoginActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here come only from the token step, because the profile step
                        // turns its own failures into a null item.
                        ProgressDialogUtil.dismiss();
                        YLog.debug(this, "get token error " + e);
                        ToastUtils.showMessage(getApplicationContext(), "微信授权失败");
                    }

                    @Override
                    public void onNext(String s) {
                        onUserInfo(s);
                    }

                    // A null or empty profile only dismisses the dialog, with no toast and no
                    // login. A profile that fails to parse still leads to login, leaving
                    // weChatName or weChatAvatarUrl unset.
                    public void onUserInfo(String userInfo) {
                        ProgressDialogUtil.dismiss();
                        if (!TextUtils.isEmpty(userInfo)) {
                            ToastUtils.showMessage(getApplicationContext(), "微信授权成功");
                            try {
                                JSONObject userInfoJson = new JSONObject(userInfo);
                                weChatName = userInfoJson.getString("nickname");
                                weChatAvatarUrl = userInfoJson.getString("headimgurl");
                            } catch (Exception e) {
                                YLog.debug(this, "get user info empty" + e);
                            }
                            //调用登录
                            loginByThirdParty(true);
                        }

                    }
                });
    }

    /**
     * b chooses the request. true sends type 8, source "wechat" and unionId; false sends type 9,
     * the WeChat app id and the openid held in phoneNumber. The only call in this class passes
     * true.
     */
    private void loginByThirdParty(boolean b) {
        int type;
        String source;
        String openId;
        if (b) {
            type = 8;
            source = "wechat";
            openId = unionId;
        } else {
            type = 9;
            source = Manifest.getWxAppId(this);
            openId = phoneNumber;
        }
        // The presenter delivers the result to onLoginSuccess or onLoginFailure on the main
        // thread, and only while the activity is active.
        presenter.loginWithType(type, source, openId);
    }

    @Override
    public void onLoginSuccess(UserResponseRes responseRes) {
        if (responseRes.isSuccessful()) {
            ToastUtils.showMessage(getApplicationContext(), "登录成功");
            // The uid and unionId are saved before the shared success handling runs.
            EduPrefStore.getInstance().saveWechatThirdLogin(this, responseRes.data.uid, unionId);
            handleLoginSuccess(responseRes);
        } else {
            //尚未绑定手机号，跳转至绑定手机号页面
            if (responseRes.rCode == 217) {
                ToastUtils.showMessage(getApplicationContext(), "尚未绑定手机号，跳转至绑定手机号页面");
                // The bean carries the WeChat identity collected by loginWithWxCode to the binding
                // screen; its openId comes from the phoneNumber field.
                ThirdLoginBindBean bindBean = new ThirdLoginBindBean();

                bindBean.openId = phoneNumber;
                bindBean.unionId = unionId;
                bindBean.weChatName = weChatName;
                bindBean.weChatAvatarUrl = weChatAvatarUrl;
                PhoneVerifyActivity.start(this, 1, bindBean, 5);
            } else {
                showResponseMessage(responseRes);
            }
        }
    }

    @Override
    public void onLoginFailure(Throwable e) {
        // This only logs. The presenter has already hidden the progress dialog, so the user sees
        // no message.
        YLog.error(this, "onThirdLoginFailure: ", e);
    }
}
