package com.lorlanex.android.tiku.frg;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.lorlanex.android.tiku.widgets.CircleBackgroundTextView;

/**
 * ButterKnife binding: it injects each view from the inflated layout into the fragment's fields by
 * id and nulls them again on unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has the wrong type, so the
    // layout must contain every listed view.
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
    // announce_view and mDelivery are declared as plain View, so no cast is performed on them.
    target.announce_view = Utils.findRequiredView(source, R.id.announce_view, "field 'announce_view'");
    target.announce_msg_count = Utils.findRequiredViewAsType(source, R.id.announce_msg_count, "field 'announce_msg_count'", CircleBackgroundTextView.class);
    target.activating_help = Utils.findRequiredViewAsType(source, R.id.activating_help, "field 'activating_help'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mRlytMyAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_my_address, "field 'mRlytMyAddress'", RelativeLayout.class);
    target.mDelivery = Utils.findRequiredView(source, R.id.rlyt_my_delivery, "field 'mDelivery'");
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // unbind may run only once. A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the fragment stops holding views after unbinding. Code that runs
    // later, such as async callbacks, must null-check them, as showAnnounceCount does.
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
    target.mRlytMyAddress = null;
    target.mDelivery = null;
  }
}
