/*
 * Runs the phone-number screen in two modes, chosen by the action-type extra: value 2 binds a
 * phone to the signed-in user, and any other value logs in by SMS code. Button clicks read the two
 * text fields and call PhoneVerifyActivityPresenter, which answers through the
 * SSOContract.PhoneVerifyView callbacks below. Those callbacks start the resend countdown, save
 * user state and navigate. In login mode with third-party data from the intent, a successful SMS
 * login is followed by a bindThirdUser call. The login is completed only after that call answers,
 * using the response kept in loginResponse.
 */
package com.lorlanex.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PhoneVerifyActivity extends BaseLoginActivity implements View.OnClickListener, SSOContract.PhoneVerifyView {

    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_authcode)
    MyEditText etAuthcode;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    //actionType == 2 为绑定手机号，其他为短信验证码登录
    private int actionType;
    private static final String EXTRA_ACTION_TYPE = "extra_action_type";
    private static final String EXTRA_JUMP_THIRD_BIND_BEAN = "extra_jump_third_bind_bean";
    /**
     * Read once in onCreate. Its unionId and openId feed both the bind request and the preference
     * saved after a successful bind.
     */
    private ThirdLoginBindBean thirdLoginBindBean;


    /**
     * Launches this screen for a result, with actionType picking the mode. The bean may be null,
     * which skips the third-party bind after login. It travels as a Serializable extra and is cast
     * back in onCreate, so its class must stay serializable.
     */
    public static void start(Activity activity, int actionType, ThirdLoginBindBean bean, int requestCode) {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_JUMP_THIRD_BIND_BEAN, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    private PhoneVerifyActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_phone);
        ButterKnife.bind(this);
        // Starts disabled. The two text watchers below enable it only while both fields hold text.
        btnVerify.setEnabled(false);

        // A missing extra defaults to 2, so a bare launch opens in bind mode.
        actionType = getIntent().getIntExtra(EXTRA_ACTION_TYPE, 2);
        thirdLoginBindBean = (ThirdLoginBindBean) getIntent().getSerializableExtra(EXTRA_JUMP_THIRD_BIND_BEAN);
        // Only bind mode offers the title bar's right action, which jumps ahead with the same
        // navigation used after a successful bind. In login mode that action is hidden.
        if (actionType == 2){
            mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(View view, TitleBar titleBar) {
                    navigateAfterBind();
                }
            });
        }else {
            mTitleBar.setRightVisibility(View.INVISIBLE);
        }

        // Sixty-second countdown that ticks each second. It is started only after a code has been
        // sent, in onSendCodeSuccess.
        timer = new TimeCount(60000, 1000);

        btnVerify.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);

        // Built after the views are bound, because the SSOPresenter constructor calls showData on
        // this view right away.
        presenter = new PhoneVerifyActivityPresenter(UserDataApiFactory.getInstance().getUserApi(), this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the other field's current length so that an edit to either field re-checks
                // the pair. For example, a typed phone with an empty code keeps the button off.
                btnVerify.setEnabled(editable.length() > 0 && etAuthcode.length() > 0);
            }
        });

        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnVerify.setEnabled(editable.length() > 0 && etPhone.length() > 0);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.btn_get_code:
                // Only the phone is checked here, after trimming. The code field may still be
                // empty when a code is requested.
                if (isValidPhone(etPhone.getText().toString().trim())) {
                    checkPhoneAndSendCode();
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.phone_required);
                }
                break;
            case R.id.btn_verify:   // 提交
                submitVerify();
                break;
            case R.id.tv_arrow_title:
                ActUtils.toLoginAct(this,true);
                break;
        }
    }

    /**
     * Routes by the saved question ids: any non-empty value opens the home screen, and otherwise
     * the course manager opens.
     */
    private void navigateAfterBind(){
        String ids = EduPrefStore.getInstance().getQuestionIds(this);
        if (!TextUtils.isEmpty(ids)) {
            ActUtils.startHomeAct(this, true);
        }else{
            ActUtils.toCourseMangerAct(this, true,true,true);
        }
    }

    /**
     * Sends the phone and code to the presenter call that matches the mode. Results come back
     * through onSmsLoginSuccess or onBindPhoneSuccess, or through their failure partners.
     */
    private void submitVerify() {
        dismissDialog(BaseFullLoadingFragment.class);

        // Emptiness is tested on the raw text, so a field holding only spaces passes here and is
        // sent as an empty string after trim.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort(getApplicationContext(), R.string.phone_required);
            return;
        }
        if (TextUtils.isEmpty(etAuthcode.getText())) {
            ToastUtils.showShort(getApplicationContext(), R.string.sms_code_required);
            return;
        }

        String phone = etPhone.getText().toString().trim();
        String smsCode = etAuthcode.getText().toString().trim();

        /////电话号码绑定//////
        if (actionType == 2){
            // Bind mode takes the signed-in user's id and passport from UserHelper.
            presenter.bindPhone(UserHelper.getUserId(this).intValue(), phone, smsCode, UserHelper.getUserPassport(this));
        }else {
            // The channel id goes in as the third argument, and the presenter passes it straight
            // to api.smsLogin.
            presenter.smsLogin(phone, smsCode, ChannelUtils.getChid(this));
        }
    }

    /**
     * Only asks the presenter to send the SMS code; no dialog is shown.
     */
    private void requestSmsCode(final String phone){
            presenter.sendSmsCode(phone);
    }

    /**
     * In bind mode the phone is first checked with checkUserExist, and a code is requested only
     * when that response reports success. An unsuccessful response shows its message, and a null
     * response does nothing. Login mode requests the code at once.
     */
    private void checkPhoneAndSendCode() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("mobilePhone", etPhone.getText().toString().trim());

        final String phone = etPhone.getText().toString().trim();

        if (2 == actionType) {
            subscriptions.add(UserDataApiFactory.getInstance().getUserApi().checkUserExist(phone)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // The loading view appears when the request is subscribed.
                                    // Both completion and error hide it again.
                                    showLoading2();
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UserResponseRes>() {
                                @Override
                                public void onCompleted() {
                                    hideLoading();
                                }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                YLog.debug(this, e.getMessage());
                                ToastUtils.showShort(getApplicationContext(), "手机校验失败");
                            }

                            @Override
                            public void onNext(UserResponseRes res) {
                                    if (res != null) {
                                        if (res.isSuccessful()) {
                                            requestSmsCode(phone);
                                        } else {
                                            // Shows the server message followed by its code in
                                            // parentheses.
                                            ToastUtils.showShort(getApplicationContext(), res.rMsg + "( " + res.rCode + " )");
                                        }
                                    }
                            }
                        })

            );
        } else {
            requestSmsCode(phone);
        }
    }


    /**
     * Accepts exactly 11 digits starting with 1. For example, "12345678901" matches, while
     * "1234567890" (10 digits) and "22345678901" (leading 2) fail. A new Pattern is compiled on
     * every call.
     */
    private boolean isValidPhone(String phone){
        String pattern = "^1[0-9]{1}[0-9]{1}[0-9]{8}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In bind mode, leaving this screen also reopens the login screen.
        if (actionType ==2){
            ActUtils.toLoginAct(this,true);
        }

    }

    /* 获取验证码计时器*/
    private CountDownTimer timer;

    /**
     * Locks the get-code button for the countdown, and TimeCount.onFinish unlocks it. The code
     * field is then cleared and focused for the new code.
     */
    @Override
    public void onSendCodeSuccess(UserResponseRes response) {
        btnGetCode.setEnabled(false);

        timer.start();

        etAuthcode.setText(null);
        etAuthcode.requestFocus();

        ToastUtils.showLong(this, R.string.sms_code_send);

    }

    @Override
    public void onSendCodeFailure(Throwable t) {
        YLog.debug(this, t.getMessage());
        // An SSOException carries the server message wrapped by the presenter, so it is shown as
        // it is. Other errors get the generic string.
        if (t instanceof SSOException){
            ToastUtils.showShort(getApplicationContext(), t.getMessage());
        }else {
            ToastUtils.showShort(getApplicationContext(),  R.string.get_sms_code_failure);
        }
    }

    /**
     * Kept from onSmsLoginSuccess so the third-party bind callbacks can finish the login with it.
     * userId likewise feeds the preference saved after a successful bind.
     */
    private UserResponseRes loginResponse;
    private long userId;

    @Override
    public void onSmsLoginSuccess(UserResponseRes response) {
        // The presenter passes every login response here, unlike the bind callbacks, so success
        // has to be checked in this method.
        if (response.isSuccessful()){

            loginResponse = response;
            // Without WeChat data the login is completed here with no binding.
            if (thirdLoginBindBean == null){
                handleLoginSuccess(response);
                return;
            }
            // Two entries are bound. Source 8, under the fixed service name, holds the union id;
            // source 9, under the app id from Manifest, holds the open id.
            List<ThirdOpenIdBean> thirdOpenIdBeans = new ArrayList<>();

            ThirdOpenIdBean thirdOpenIdBean1 = new ThirdOpenIdBean();
            thirdOpenIdBean1.source=8;
            thirdOpenIdBean1.srvName="wechat";
            thirdOpenIdBean1.openId= thirdLoginBindBean.unionId;

            ThirdOpenIdBean thirdOpenIdBean2 = new ThirdOpenIdBean();
            thirdOpenIdBean2.source=9;
            thirdOpenIdBean2.srvName=Manifest.getWxAppId(this);
            thirdOpenIdBean2.openId= thirdLoginBindBean.openId;

            thirdOpenIdBeans.add(thirdOpenIdBean1);
            thirdOpenIdBeans.add(thirdOpenIdBean2);

            ThirdAddInfoBean thirdAddInfoBean = new ThirdAddInfoBean();
            thirdAddInfoBean.nickName = thirdLoginBindBean.weChatName;
            thirdAddInfoBean.avatarUrl = thirdLoginBindBean.weChatAvatarUrl;

            // loginResponse and userId are both set before the bind request, because its callbacks
            // read them.
            userId = response.data.uid;
            presenter.bindThirdUser(response.data.token,response.data.uid,thirdOpenIdBeans,thirdAddInfoBean);
        } else {
            showResponseMessage(response);
        }
    }

    @Override
    public void onSmsLoginFailure(Throwable t) {
        YLog.error(this, "onSmsLoginFailure: ", t);
        if (t instanceof SSOException) {
            ToastUtils.showShort(this, t.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.msg_login_failure);
        }
    }

    /**
     * Marks the cached user as mobile-verified and saves it before navigating, so later reads of
     * the user carry the flag.
     */
    @Override
    public void onBindPhoneSuccess(UserResponseRes response) {
        ToastUtils.showShort(this, "绑定成功");
        User user = UserHelper.getUser(this);
        user.IsMobileVerified = true;
        UserHelper.saveUser(this,user);
        navigateAfterBind();
    }

    @Override
    public void onBindPhoneFailure(Throwable t) {
        YLog.debug(this, t.getMessage());
        if (t instanceof SSOException){
            ToastUtils.showMessage(this, t.getMessage());
        }else {
            ToastUtils.showMessage(this, "绑定失败");
        }
    }
    /**
     * Records the user id with the union id in preferences, then completes the login with the kept
     * response.
     */
    @Override
    public void onBindThirdUserSuccess(ThirdUserResponse response) {
        EduPrefStore.getInstance().saveWechatThirdLogin(this, userId, thirdLoginBindBean.unionId);
        ToastUtils.showMessage(getApplicationContext(), "绑定成功");
        handleLoginSuccess(loginResponse);
    }

    @Override
    public void showData(SSOContract.Presenter presenter) {

    }

    /**
     * A failed third-party bind still completes the login with the kept response. Only an
     * SSOException message is shown; other errors show nothing.
     */
    @Override
    public void onBindThirdUserFailure(Throwable t) {
        YLog.error(this, "onBindThirdUserFailure: ", t);
        if (t instanceof SSOException){
            ToastUtils.showMessage(this, t.getMessage());
        }
        handleLoginSuccess(loginResponse);
    }


    /**
     * Counts down the resend lock, rewriting the get-code button on each tick and restoring it at
     * the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 45300 ms shows "45s".
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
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

    /**
     * The presenters check this before every view call, so callbacks that arrive after finish()
     * are dropped.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
