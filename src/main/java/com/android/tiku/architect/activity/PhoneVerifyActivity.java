/*
 * Screen where the user links a mobile number by first requesting a verification code and then
 * submitting the phone, code and their passport. onCreate binds views and builds a 60-second
 * TimeCount; onClick routes taps: the code button checks the number format and calls mobile(), the
 * title's right button calls verify(), skip calls toNextAct(), and the title text goes back to
 * login. When the code request returns status 1, mobile() disables the code button and starts the
 * countdown, and TimeCount.onFinish re-enables it. When verify() gets status 1, it marks the
 * current user verified and leaves through toNextAct(), which picks the home screen or the course
 * manager by whether question ids are stored.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机验证
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.btn_title_right)
    Button btnTitleRight;
    @Bind(R.id.et_phone)
    MyEditText etPhone;
    @Bind(R.id.btn_verify)
    Button btnVerify;
    @Bind(R.id.et_authcode)
    MyEditText etAuthcode;
    @Bind(R.id.tv_pass)
    TextView tvPass;
    /**
     * Created once in onCreate and only started by mobile() after a successful code request.
     */
    private CountDownTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_phone);
        // Must come before initHeader(), which reads the bound fields; before binding they are
        // null.
        ButterKnife.bind(this);
        initHeader();
        // 60000 ms total with a tick every 1000 ms, so the button counts down for one minute.
        time = new TimeCount(60000, 1000);
        btnVerify.setOnClickListener(this);
        tvPass.setOnClickListener(this);
    }


    private void initHeader() {
        mTvArrowTitle.setText("完善手机号");
        // Tapping the title text leads to the login screen, the same place the back key leads.
        mTvArrowTitle.setOnClickListener(this);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify://获取验证码
                // Trimmed before the format check, so " 13800138000 " is accepted.
                String phone = etPhone.getText().toString().trim();
                if (isMobileNumber(phone)) {
                    // mobile() reads the phone field again itself instead of taking this value.
                    mobile();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请输入正确的手机号码");
                }
                break;
            case R.id.tv_pass:// 跳过
                toNextAct();
                break;
            case R.id.tv_arrow_title:
                ActUtils.toLoginAct(this, true);
                break;
            case R.id.btn_title_right://确认
                verify();
                break;
            default:
                break;
        }
    }

    private void toNextAct() {
        String question_ids = EduPrefStore.getInstance().getQuestionIds(this);
        // Any non-empty stored question ids go to the home screen; empty or missing ones go to the
        // course manager.
        if(!TextUtils.isEmpty(question_ids)){
            ActUtils.startHomeAct(this,true);
        } else {
            ActUtils.toCourseMangerAct(this, true, true);
        }
    }

    /**
     * 验证手机号
     */
    private void verify() {
        dismissDialog(BaseFullLoadingFragment.class);
        Map<String, String> param = new HashMap<>();
        // These checks look at the untrimmed text, and this path does not call isMobileNumber, so
        // only an empty field is rejected here.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort(getApplicationContext(), "请输入手机号码");
            return;
        } else if (TextUtils.isEmpty(etAuthcode.getText())) {
            ToastUtils.showShort(getApplicationContext(), "请输入验证码");
            return;
        } else {
            param.put("phone", etPhone.getText().toString().trim());
        }
        // The passport comes from the current user, so a user must already be stored when confirm
        // is tapped.
        param.put("passport", UserHelper.getUser(this).getPassport());
        param.put("code", etAuthcode.getText().toString().trim());
        UserDataLoader.getInstance().verify(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                dismissDialog(BaseFullLoadingFragment.class);
                // A null result only dismisses the dialog; no toast is shown.
                if (object != null) {
                    // The result is unboxed to int; 1 means the binding succeeded and any other
                    // value shows the failure toast.
                    int status = (int) object;
                    if (1 == status) {
                        User user = UserHelper.getUser(PhoneVerifyActivity.this);
                        user.setMobileVerified(true);
                        toNextAct();
                    } else {
                        ToastUtils.showShort(getApplicationContext(), "手机号绑定失败");
                    }
                }

            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                dismissDialog(BaseFullLoadingFragment.class);
                // Failure types other than these three show no message.
                switch (dataFailType) {
                    case DATA_FAIL:
                        ToastUtils.showShort(getApplicationContext(), "数据返回失败");
                        break;
                    case DATA_EMPTY:
                        ToastUtils.showShort(getApplicationContext(), "没有最新数据");
                        break;
                    case DATA_NO_NET:
                        ToastUtils.showShort(getApplicationContext(), "网络连接失败");
                        break;
                }
            }
        }, param);
    }

    /**
     * An inner class so its callbacks can reach btnVerify; onFinish undoes what mobile() changed
     * on status 1.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and background that a successful code request
            // replaced.
            btnVerify.setText("验证");
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.selector_setting_btn_exit);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left reads "59秒".
            btnVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * 获取验证码
     */
    private void mobile() {
        Map<String, String> param = new HashMap<>();
        // The request key here is "mobilePhone", while verify() sends the number under "phone".
        param.put("mobilePhone", etPhone.getText().toString().trim());
        UserDataLoader.getInstance().mobile(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                if (object != null) {
                    int status = (int) object;
                    if (1 == status) {
                        // Status 1: the button changes background and stops taking clicks until
                        // the 60-second countdown finishes.
                        btnVerify.setBackgroundResource(R.drawable.selector_verify_btn_bg);
                        btnVerify.setClickable(false);
                        time.start();
                    } else if (119 == status) {//手机号码已经绑定
                        // Status 119: only the confirm action has a Runnable, and it opens the
                        // login screen.
                        DialogUtil.showAlertDialog(PhoneVerifyActivity.this, "提示", "手机号码已绑定,  是否重新登录?", "确定", "更换手机号", new Runnable() {
                            @Override
                            public void run() {
                                ActUtils.toLoginAct(PhoneVerifyActivity.this, true);
                            }
                        }, null);
                    } else if (404 == status) {
                        // Statuses other than 1, 119 and 404 produce no feedback.
                        ToastUtils.showShort(getApplicationContext(), "手机号绑定失败");
                    }
                }

            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                switch (dataFailType) {
                    case DATA_FAIL:
                        ToastUtils.showShort(getApplicationContext(), "数据返回失败");
                        break;
                    case DATA_EMPTY:
                        ToastUtils.showShort(getApplicationContext(), "没有最新数据");
                        break;
                    case DATA_NO_NET:
                        ToastUtils.showShort(getApplicationContext(), "网络连接失败");
                        break;
                }
            }
        }, param);
    }

    //验证手机号码
    private boolean isMobileNumber(String mobiles) {
        // Matches '1' followed by exactly ten digits, eleven in all: "13800138000" passes, while
        // "1380013800" (ten digits) or "23800138000" fails. The pattern is compiled again on each
        // call.
        Pattern p = Pattern.compile("^1[0-9]{1}[0-9]{1}[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the login screen is opened as well.
        super.onBackPressed();
        ActUtils.toLoginAct(this, true);
    }
}
