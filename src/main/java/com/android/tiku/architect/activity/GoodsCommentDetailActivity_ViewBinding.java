/*
 * Connects GoodsCommentDetailActivity's @BindView fields to the views of its layout and later
 * releases them. The constructor looks up each view by ID inside source and stores it in the
 * matching field of target. unbind nulls those same nine fields so the activity stops holding the
 * view tree. Both methods must list the same fields, and unbind may run only once per binding.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.chrp.R;

public class GoodsCommentDetailActivity_ViewBinding implements Unbinder {
  private GoodsCommentDetailActivity target;

  @UiThread
  public GoodsCommentDetailActivity_ViewBinding(GoodsCommentDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is absent from source or the
    // view is not of the given class. The quoted field name appears in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.text_comment_title = Utils.findRequiredViewAsType(source, R.id.text_comment_title, "field 'text_comment_title'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);
    target.text_comment_time = Utils.findRequiredViewAsType(source, R.id.text_comment_time, "field 'text_comment_time'", TextView.class);
    target.text_comment_content = Utils.findRequiredViewAsType(source, R.id.text_comment_content, "field 'text_comment_content'", TextView.class);
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.text_reply_time = Utils.findRequiredViewAsType(source, R.id.text_reply_time, "field 'text_reply_time'", TextView.class);
    target.text_comment_reply = Utils.findRequiredViewAsType(source, R.id.text_comment_reply, "field 'text_comment_reply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running again.
    // @CallSuper requires any overriding binder to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.text_comment_title = null;
    target.mRatingBar = null;
    target.text_user_name = null;
    target.text_comment_time = null;
    target.text_comment_content = null;
    target.user_avatar = null;
    target.text_reply_time = null;
    target.text_comment_reply = null;
  }
}
