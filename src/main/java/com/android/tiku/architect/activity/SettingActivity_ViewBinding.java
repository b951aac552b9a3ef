/*
 * Looks up each view SettingActivity needs by id in the given root view and stores it in the
 * activity's matching field, then clears every field again in unbind. Utils.findRequiredViewAsType
 * fails when an id is missing or the view has another type, and the quoted field name is used in
 * that error message. The target reference doubles as a flag: non-null while bound, null once
 * cleared.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.android.tiku.chrp.R;

/**
 * Implements ButterKnife's Unbinder, so the object returned by ButterKnife.bind can undo the
 * binding.
 */
public class SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity while bound; unbind sets it to null, and a second unbind call sees that
	 * null.
	 */
	private SettingActivity target;

	@UiThread
	public SettingActivity_ViewBinding(SettingActivity target, View source) {
		this.target = target;

		// Each lookup assigns straight into a package-visible field, which is why those fields in
		// SettingActivity cannot be private.
		target.mHeader = Utils
				.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
		target.mTvArrowTitle = Utils
				.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
		target.mTvMiddleTitle = Utils
				.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
		target.mResetPwd = Utils
				.findRequiredViewAsType(source, R.id.tv_reset_pwd, "field 'mResetPwd'", TextView.class);
		target.mSwitchButtonJpush = Utils
				.findRequiredViewAsType(source, R.id.sb_jpush, "field 'mSwitchButtonJpush'", SwitchButton.class);
		target.mQuestionNumber = Utils
				.findRequiredViewAsType(source, R.id.tv_question_number, "field 'mQuestionNumber'", TextView.class);
		target.tvFeedBack = Utils
				.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
		target.tvAnnounceList = Utils
				.findRequiredViewAsType(source, R.id.tv_announce_list, "field 'tvAnnounceList'", TextView.class);
		target.tvClearCache = Utils
				.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
		target.rltClearCache = Utils
				.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rltClearCache'", RelativeLayout.class);
		target.tvRealFeedBack = Utils
				.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvRealFeedBack'", TextView.class);
		target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
		target.btnExitLogined = Utils
				.findRequiredViewAsType(source, R.id.btn_exit_logined, "field 'btnExitLogined'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingActivity target = this.target;
		// A second unbind throws IllegalStateException instead of doing nothing quietly.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The binding drops its own reference first, then the fields below are nulled so the
		// activity no longer holds any views.
		this.target = null;

		target.mHeader = null;
		target.mTvArrowTitle = null;
		target.mTvMiddleTitle = null;
		target.mResetPwd = null;
		target.mSwitchButtonJpush = null;
		target.mQuestionNumber = null;
		target.tvFeedBack = null;
		target.tvAnnounceList = null;
		target.tvClearCache = null;
		target.rltClearCache = null;
		target.tvRealFeedBack = null;
		target.tvAbout = null;
		target.btnExitLogined = null;
	}
}
