/*
 * Binds sixteen views from a source View into fields of a VideoPlayerActivity and later clears
 * them. The constructor looks up each view by resource id and type and stores it on the target;
 * unbind nulls the same fields. Bind once, then unbind once: the target reference doubles as the
 * "still bound" flag, so a second unbind fails.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.chrp.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and a null value means the bindings
   * were already cleared.
   */
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at once with an
    // exception whose message names the quoted field, rather than leaving a null field to fail
    // later.
    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.vv_videoview, "field 'mIjkVideoView'", VideoView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mRlDurationContainer = Utils.findRequiredViewAsType(source, R.id.rl_duration_container, "field 'mRlDurationContainer'", RelativeLayout.class);
    target.mIvDurationArrow = Utils.findRequiredViewAsType(source, R.id.iv_duration_arrow, "field 'mIvDurationArrow'", ImageView.class);
    target.mTvAdvanceTime = Utils.findRequiredViewAsType(source, R.id.tv_advanve_time, "field 'mTvAdvanceTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    // These last two fields use underscore names and are bound and cleared the same way as the
    // rest.
    target.rl_loading_container = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'rl_loading_container'", RelativeLayout.class);
    target.iv_play_icon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'iv_play_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the guard above trips on any later
    // call.
    this.target = null;

    // Nulling every view field lets the activity drop its references to the view tree; any code
    // that reads these fields after unbind will see null.
    target.mIjkVideoView = null;
    target.mRlContainer = null;
    target.mRlTop = null;
    target.mRlBottom = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvPlay = null;
    target.mTvCurrentTime = null;
    target.mTvSurplusTime = null;
    target.mSeekBar = null;
    target.mRlDurationContainer = null;
    target.mIvDurationArrow = null;
    target.mTvAdvanceTime = null;
    target.mTvTotalTime = null;
    target.rl_loading_container = null;
    target.iv_play_icon = null;
  }
}
