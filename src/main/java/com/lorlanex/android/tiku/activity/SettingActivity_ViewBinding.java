/*
 * Connects the settings activity's view fields to views in a layout and later clears them. The
 * constructor looks up fourteen views by id and type inside the source view and assigns them to
 * the activity. `unbind` nulls the same fields and the stored activity, so a second call fails.
 * The user-agreement row is not bound here; the activity looks it up itself.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.common.ui.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null on unbind so that a repeated unbind can be detected.
     */
    private SettingActivity activity;

    /**
     * Each lookup requires the view to exist with the given type; otherwise Butterknife raises an
     * error naming the quoted field. Binding therefore only works against the settings layout that
     * holds all fourteen ids.
     */
    public SettingActivity_ViewBinding(SettingActivity activity, View source) {
        this.activity = activity;

        activity.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
        activity.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        activity.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
        activity.mResetPwd = Utils.findRequiredViewAsType(source, R.id.tv_reset_pwd, "field 'mResetPwd'", TextView.class);
        activity.mSwitchButtonJpush = Utils.findRequiredViewAsType(source, R.id.sb_jpush, "field 'mSwitchButtonJpush'", SwitchButton.class);
        activity.mQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'mQuestionNumber'", TextView.class);
        activity.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
        activity.tvAnnounceList = Utils.findRequiredViewAsType(source, R.id.tv_announce_list, "field 'tvAnnounceList'", TextView.class);
        activity.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        activity.rltClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rltClearCache'", RelativeLayout.class);
        activity.tvRealFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvRealFeedBack'", TextView.class);
        activity.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        activity.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
        activity.btnExitLogined = Utils.findRequiredViewAsType(source, R.id.btn_exit_logined, "field 'btnExitLogined'", Button.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.activity;
        // Repeated unbinding fails loudly, because the reference was already cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Every field set in the constructor is nulled here, so any code that touches these views
        // after unbind sees null.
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
        target.tvPrivate = null;
        target.btnExitLogined = null;
    }
}
