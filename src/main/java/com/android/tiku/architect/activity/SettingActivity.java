/*
 * Settings screen: once its views are bound, one shared onClick switch sends each row tap to
 * another screen, to the store rating link or to a confirmation dialog. The push switch shows and
 * writes the receive-push preference in EduPrefStore, then starts or stops the push service and
 * push registration to match. Clearing the cache and logging out both do their work inside a
 * Runnable handed to DialogUtil. Starting push requires a logged-in user and the stored
 * preference, so tryStartPushService reads back the value the switch listener has just written.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.android.tiku.architect.kickuser.KickUserTimeTicker;
import com.android.tiku.architect.service.YYPushService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DataCleanManager;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PushUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlanex.android.sso.SmsLoginActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Implementing View.OnClickListener lets most rows share the activity itself as their listener,
 * with onClick telling them apart by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These package-visible fields are filled by ButterKnife.bind in onCreate and stay null until
	 * then.
	 */
	@BindView(R.id.header)
	RelativeLayout mHeader;
	@BindView(R.id.tv_arrow_title)
	TextView mTvArrowTitle;
	@BindView(R.id.tv_middle_title)
	TextView mTvMiddleTitle;
	@BindView(R.id.tv_reset_pwd)
	TextView mResetPwd;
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
	@BindView(R.id.btn_exit_logined)
	Button btnExitLogined;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		// Binding must run right after setContentView and before initTitleBar, since every bound
		// field is null until then and the setup methods dereference them.
		ButterKnife.bind(this);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		mTvMiddleTitle.setText("设置");
		// 返回
		mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// The click is first passed to VdsAgent for the instrumentation SDK, then handled.
				VdsAgent.onClick(this, v);
				onBackPressed();
			}
		});
		mTvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_444444));
		Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
		// setCompoundDrawables draws the drawable with its current bounds, so they are set to the
		// intrinsic size first; without this the back icon has empty bounds and does not show.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mTvArrowTitle.setCompoundDrawables(drawable, null, null, null);
		mHeader.setBackgroundColor(getResources().getColor(R.color.common_white));
	}

	/**
	 * Wires all click listeners, the push switch and the cache size label;
	 * it runs once from onCreate.
	 */
	private void initViews() {
		mResetPwd.setOnClickListener(this);
		mSwitchButtonJpush.setTextOff("");
		mSwitchButtonJpush.setTextOn("");
		//Jpush开关逻辑
		mSwitchButtonJpush.setChecked(EduPrefStore.getInstance().isReceiveJpush(this));
		mSwitchButtonJpush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				MobclickAgent.onEvent(SettingActivity.this, "Push_Settings");
				HiidoUtil.onEvent(SettingActivity.this, "Push_Settings");
				GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Push");
				//收取消息推送
				EduPrefStore.getInstance().setReceiveJpush(SettingActivity.this, isChecked);
				if (isChecked) {
					tryStartPushService();
					PushUtils.register(getApplicationContext());
				} else {
					// The intent is built with a null action; stopService stops the service
					// whatever action it was started with.
					stopService(YYPushService.createIntent(SettingActivity.this, null));
					PushUtils.unregister(getApplicationContext());
				}
			}
		});
		mQuestionNumber.setOnClickListener(this);
		tvAbout.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);
		tvAnnounceList.setOnClickListener(this);
		rltClearCache.setOnClickListener(this);
		// The size is read once, when the screen is set up; after that only the clear-cache dialog
		// changes the label.
		String cacheSize = DataCleanManager.getApplicationDataSize(this);
		tvClearCache.setText(cacheSize);
		btnExitLogined.setOnClickListener(this);
		tvRealFeedBack.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Ids with no case do nothing; the push switch is not routed here because it has its own
		// change listener.
		switch (v.getId()) {
			//重置密码
			case R.id.tv_reset_pwd:
				ActUtils.toResetPwdAct(this, false);
				break;
			//设置做题数量
			case R.id.tv_question_number:
				MobclickAgent.onEvent(SettingActivity.this, "Test_a_few_choice");
				HiidoUtil.onEvent(SettingActivity.this, "Test_a_few_choice");
				GlobalUtils.onEventProxy(getApplicationContext(), "Setting_QuizNum");
				ActUtils.toSelectQuestionAct(this, false);
				break;
			//平台公告
			case R.id.tv_announce_list:
				MobclickAgent.onEvent(SettingActivity.this, "Slide_Notice");
				HiidoUtil.onEvent(SettingActivity.this, "Slide_Notice");
				ActUtils.toAnnounceAct(this, false);
				break;
			//用户反馈
			case R.id.tv_feed_back:
				MobclickAgent.onEvent(SettingActivity.this, "feedback");
				HiidoUtil.onEvent(SettingActivity.this, "feedback");
				GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Feedback");
				ActUtils.toFeedBackAct(this, false);
				break;
			//去好评
			case R.id.tv_feedback:
				try {
					MobclickAgent.onEvent(SettingActivity.this, "good_reputation");
					HiidoUtil.onEvent(SettingActivity.this, "good_reputation");
					GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Rate");
					// The market scheme with this package's name asks a store app to open this
					// app's listing; with no app to handle it, startActivity throws, and the catch
					// below shows a toast and logs the error.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// FLAG_ACTIVITY_NEW_TASK opens the store in its own task rather than on top of
					// this one.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
					LocalLog.e(this, "feedback error", e);
				}
				break;
			//关于我们
			case R.id.tv_about:
				MobclickAgent.onEvent(SettingActivity.this, "regard");
				HiidoUtil.onEvent(SettingActivity.this, "regard");
				GlobalUtils.onEventProxy(getApplicationContext(), "Setting_About");
				ActUtils.toAboutAct(this, false);
				break;
			//清除缓存
			case R.id.rl_clear_cache:
				MobclickAgent.onEvent(SettingActivity.this, "Clear_the_cache");
				HiidoUtil.onEvent(SettingActivity.this, "Clear_the_cache");
				GlobalUtils.onEventProxy(getApplicationContext(), "Setting_Cache");
				showClearCacheDialog();
				break;
			//退出登录
			case R.id.btn_exit_logined:
				showLogoutDialog();
				break;
		}
	}

	private void showClearCacheDialog() {
		// Nothing is deleted until DialogUtil runs the Runnable; the cancel side is passed null.
		DialogUtil.showAlertDialog(SettingActivity.this, "提示", "确定清除缓存吗？", "确定", "取消", new Runnable() {
			@Override
			public void run() {
				DataCleanManager.cleanApplicationData(SettingActivity.this);
				// The label is set to a fixed "0KB" instead of measuring the size again after
				// cleaning.
				tvClearCache.setText("0KB");
				ToastUtils.showShort(SettingActivity.this, "清除成功");
			}
		}, null);
	}

	private void showLogoutDialog() {
		DialogUtil.showAlertDialog(SettingActivity.this, "提示", "确定要退出登录吗？", "确定", "取消", new Runnable() {
			@Override
			public void run() {
				// Logout order: clear the stored user, tell the app object, open SMS login, then
				// stop the push service and the kick-user ticker.
				UserHelper.logout(SettingActivity.this);
				com.lorlanex.android.tiku.common.base.AbsApp.getApp().onLogout();
				//短信登录界面
				SmsLoginActivity.start(SettingActivity.this);
				//移除socket消息通道
				stopService(YYPushService.createIntent(SettingActivity.this, null));
				KickUserTimeTicker.getInstance().stopKickService();
			}
		}, null);
	}

	private void tryStartPushService() {
		LogUtils.i(this, String.format("tryStartPushService, has user=%s, choose to receive=%s",
				UserHelper.getUser(this) != null, EduPrefStore.getInstance().isReceiveJpush(this)));
		// Both conditions are read fresh: the user from UserHelper and the preference from
		// EduPrefStore, which the switch listener has already updated.
		if (UserHelper.getUser(this) != null && EduPrefStore.getInstance().isReceiveJpush(this)) {
			Intent intent = YYPushService.createIntent(getApplicationContext(),
					"com.android.tiku.yy_push.ACTION_CONNECT");
			intent.putExtra("examId", EduPrefStore.getInstance().getSecondCategoryValue(getApplicationContext()));
			// The user extra comes from the architect package's UserHelper, not the imported one
			// used in the check above.
			intent.putExtra("user", com.android.tiku.architect.utils.UserHelper.getUser(getApplicationContext()));
			try {
				startService(intent);
			} catch (Exception e) {
			}
		}
	}
}
