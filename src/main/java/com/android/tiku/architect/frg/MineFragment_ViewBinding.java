/*
 * Butter Knife view binding for MineFragment. The constructor looks up each annotated view id in
 * the inflated layout and assigns it to the matching fragment field, and unbind sets every one of
 * those fields back to null. The lookups are the required kind, so a missing id or a view of the
 * wrong type makes construction throw, naming the field in the message. After one unbind, a second
 * call throws because the target reference has been cleared.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.tiku.widgets.CircleBackgroundTextView;
import com.android.tiku.chrp.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding, and is null once unbound.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread. It assigns all 21 bound fields from the source view hierarchy.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    target.mRlytLogin = Utils.findRequiredViewAsType(source, R.id.rlyt_click_to_login, "field 'mRlytLogin'", RelativeLayout.class);
    target.mUserMaterialLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_my_user_info, "field 'mUserMaterialLayout'", RelativeLayout.class);
    target.mRlytMyOrders = Utils.findRequiredViewAsType(source, R.id.rlyt_my_orders, "field 'mRlytMyOrders'", RelativeLayout.class);
    target.mRlytMyComment = Utils.findRequiredViewAsType(source, R.id.rlyt_my_comment, "field 'mRlytMyComment'", RelativeLayout.class);
    target.mRlytMySwitch = Utils.findRequiredViewAsType(source, R.id.rlyt_my_switch, "field 'mRlytMySwitch'", RelativeLayout.class);
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mRlytMyFeedback = Utils.findRequiredViewAsType(source, R.id.rlyt_my_feedback, "field 'mRlytMyFeedback'", RelativeLayout.class);
    target.mRlytMySetting = Utils.findRequiredViewAsType(source, R.id.rlyt_my_setting, "field 'mRlytMySetting'", RelativeLayout.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mTvPapers = Utils.findRequiredViewAsType(source, R.id.tv_papers, "field 'mTvPapers'", TextView.class);
    target.mIvActiveSign = Utils.findRequiredViewAsType(source, R.id.iv_active_sign, "field 'mIvActiveSign'", TextView.class);
    // announce_view is declared as a plain View, so the untyped lookup is used with no cast check.
    target.announce_view = Utils.findRequiredView(source, R.id.announce_view, "field 'announce_view'");
    target.announce_msg_count = Utils.findRequiredViewAsType(source, R.id.announce_msg_count, "field 'announce_msg_count'", CircleBackgroundTextView.class);
    target.activating_help = Utils.findRequiredViewAsType(source, R.id.activating_help, "field 'activating_help'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Stops a second unbind, since the fields would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the fragment.
    this.target = null;

    // After this, any fragment code that reads these view fields sees null instead of views from
    // the old layout.
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mRlytLogin = null;
    target.mUserMaterialLayout = null;
    target.mRlytMyOrders = null;
    target.mRlytMyComment = null;
    target.mRlytMySwitch = null;
    target.mTvSwitchDesc = null;
    target.mRlytMyFeedback = null;
    target.mRlytMySetting = null;
    target.mTvCoupon = null;
    target.mTvFavorite = null;
    target.mTvRecord = null;
    target.mTvScan = null;
    target.mTvPapers = null;
    target.mIvActiveSign = null;
    target.announce_view = null;
    target.announce_msg_count = null;
    target.activating_help = null;
    target.mTvCommentCount = null;
  }
}
