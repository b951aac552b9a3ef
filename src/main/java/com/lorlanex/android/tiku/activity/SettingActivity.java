/*
 * Builds the settings screen, whose rows start actions and whose switch controls push delivery.
 * `onCreate` sets the layout, binds the view fields, styles the title bar and attaches listeners
 * in `initViews`. Most rows go through a single `onClick` switch, which logs analytics events and
 * opens another screen. Cache clearing and logout first ask for confirmation in a dialog. The push
 * switch saves its state to preferences and registers or unregisters both push clients; turning it
 * on also subscribes to a topic for the stored exam.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DataCleanManager;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.PushUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.lorlanex.android.tiku.workers.CheckKickoffWorker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity is its own click listener, so one `onClick` switch handles most rows by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.tv_reset_pwd)
    TextView mResetPwd;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.sb_jpush)
    SwitchButton mSwitchButtonJpush;
    @BindView(R.id.tv_question_number)
    TextView mQuestionNumber;
    @BindView(R.id.tv_feedback)
    TextView tvFeedBack;
    @BindView(R.id.tv_announce_list)
    TextView tvAnnounceList;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rltClearCache;
    @BindView(R.id.tv_feed_back)
    TextView tvRealFeedBack;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.btn_exit_logined)
    Button btnExitLogined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding finds views in the content view.
        // Both setup methods read the bound fields, so they must run after `bind`.
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);
        setupTitleBar();
        initViews();
    }

    private void setupTitleBar() {
        mTvMiddleTitle.setText("设置");
        // Tapping the back arrow acts like the system back key, then reports the click to Sensors
        // analytics.
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_444444));
        Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
        // `setCompoundDrawables` draws using the drawable's own bounds, so these are set to its
        // intrinsic size first; otherwise the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvArrowTitle.setCompoundDrawables(drawable, null, null, null);
        mHeader.setBackgroundColor(getResources().getColor(R.color.common_white));
    }

    private void initViews() {
        mResetPwd.setOnClickListener(this);
        // Empty on and off labels leave the switch without text.
        mSwitchButtonJpush.setTextOff("");
        mSwitchButtonJpush.setTextOn("");
        // The starting state is read from the saved preference before the listener is attached, so
        // setting it here does not trigger push registration.
        mSwitchButtonJpush.setChecked(EduPrefStore.getInstance().isReceiveJpush(this));
        mSwitchButtonJpush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(SettingActivity.this, "Push_Settings");
                HiidoUtil.onEvent(SettingActivity.this, "Push_Settings");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Push");
                // The preference is saved before any registration call, so it holds the new switch
                // state even if a registration call throws.
                EduPrefStore.getInstance().setReceiveJpush(SettingActivity.this, isChecked);
                // Turning the switch on registers with both push clients; turning it off
                // unregisters both. Every toggle repeats these calls.
                if (isChecked) {
                    registerPush();
                    PushUtils.register(getApplicationContext());
                } else {
                    HQPushClient.unregister(getApplicationContext());
                    PushUtils.unregister(getApplicationContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mQuestionNumber.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        tvAnnounceList.setOnClickListener(this);
        rltClearCache.setOnClickListener(this);
        // The size label is computed once here and is not re-measured, except that it is reset
        // after a cache clear.
        String cache = DataCleanManager.getApplicationDataSize(this);
        tvClearCache.setText(cache);
        btnExitLogined.setOnClickListener(this);
        tvRealFeedBack.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);
        // This view has no bound field, so it is looked up directly; if the id were missing from
        // the layout, `findViewById` would return null and this call would throw a
        // NullPointerException.
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ids not listed here do nothing, but every click still reaches the tracking call after
        // the switch.
        switch (view.getId()) {
            case R.id.tv_reset_pwd:
                ActUtils.toResetPwdAct(this, false);
                break;
            case R.id.tv_question_number:
                MobclickAgent.onEvent(this, "Test_a_few_choice");
                HiidoUtil.onEvent(this, "Test_a_few_choice");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_QuizNum");
                ActUtils.toSelectQuestionAct(this, false);
                break;
            case R.id.rl_clear_cache:
                MobclickAgent.onEvent(this, "Clear_the_cache");
                HiidoUtil.onEvent(this, "Clear_the_cache");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Cache");
                showClearCacheDialog();
                break;
            case R.id.tv_announce_list:
                MobclickAgent.onEvent(this, "Slide_Notice");
                HiidoUtil.onEvent(this, "Slide_Notice");
                ActUtils.toAnnounceAct(this, false);
                break;
            case R.id.tv_feedback:
                try {
                    MobclickAgent.onEvent(this, "good_reputation");
                    HiidoUtil.onEvent(this, "good_reputation");
                    GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Rate");
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no installed app can handle the market URI, `startActivity` throws; the
                    // catch shows a toast and logs the error instead of crashing.
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
                    LocalLog.e(this, "feedback error", e);
                }
                break;
            case R.id.tv_feed_back:
                MobclickAgent.onEvent(this, "feedback");
                HiidoUtil.onEvent(this, "feedback");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Feedback");
                ActUtils.toFeedBackAct(this, false);
                break;
            case R.id.tv_about:
                MobclickAgent.onEvent(this, "regard");
                HiidoUtil.onEvent(this, "regard");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_About");
                ActUtils.toAboutAct(this, false);
                break;
            case R.id.btn_exit_logined:
                showLogoutDialog();
                break;
            case R.id.tv_private:
                MobclickAgent.onEvent(this, "Setting_Private");
                HiidoUtil.onEvent(this, "Setting_Private");
                GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Private");
                // The privacy and user-agreement pages both open their URLs from string resources
                // in the in-app browser.
                BrowseActivity.start(this, getString(R.string.private_protocol_url));
                break;
            case R.id.tv_user_protocol:
                BrowseActivity.start(this, getString(R.string.user_protocol_url));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showClearCacheDialog() {
        // The Runnable runs only when the user confirms; the cancel slot is given null.
        DialogUtil.showAlertDialog(this, "提示", "确定清除缓存吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                DataCleanManager.cleanApplicationData(SettingActivity.this);
                // The label is set to a fixed "0KB" rather than measuring the data size again
                // after the clean.
                tvClearCache.setText("0KB");
                ToastUtils.showShort(SettingActivity.this, "清除成功");
            }
        }, null);
    }

    private void showLogoutDialog() {
        DialogUtil.showAlertDialog(this, "提示", "确定要退出登录吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                // 退出登录
                UserHelper.logout(SettingActivity.this);
                // After the local logout, the app-wide logout handler runs, then the home screen
                // opens, and finally the background kickoff check is cancelled.
                TikuApp.getInstance().onLogout();
                HomeActivity.openHomeActivity(getApplicationContext());
                CheckKickoffWorker.cancel(getApplicationContext());
            }
        }, null);
    }

    // Binds the user to push and subscribes to the current exam's topic if one is set
    private void registerPush() {
        HQPushClient.setUserId(getApplicationContext(), UserHelper.getUserId(getApplicationContext()));
        // A topic is subscribed only when a second-category value is stored; if it is null or
        // empty, only the user id is set. The topic name is built by formatting a string resource
        // with the exam id.
        String examId = EduPrefStore.getInstance().getSecondCategoryValue(getApplicationContext());
        if (!TextUtils.isEmpty(examId)) {
            HQPushClient.subscribe(getApplicationContext(), getString(R.string.push_subscribe_examid_string, examId));
        }
    }
}
