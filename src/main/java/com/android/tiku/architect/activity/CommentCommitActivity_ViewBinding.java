/*
 * Binds the title bar, title text, comment input, rating bar and submit button of
 * CommentCommitActivity into its fields, and clears them in unbind. Each lookup uses
 * findRequiredViewAsType, which fails with the field name if the id is missing from the source
 * view. The constructor and unbind cover the same five fields. unbind throws if it is called a
 * second time.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.NoPasteEditText;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.chrp.R;

public class CommentCommitActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind to mark the bindings as released.
   */
  private CommentCommitActivity target;

  @UiThread
  public CommentCommitActivity_ViewBinding(CommentCommitActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.text_comment_title = Utils.findRequiredViewAsType(source, R.id.text_comment_title, "field 'text_comment_title'", TextView.class);
    target.mNoPasteEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'mNoPasteEditText'", NoPasteEditText.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentCommitActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.text_comment_title = null;
    target.mNoPasteEditText = null;
    target.mRatingBar = null;
    target.text_commit = null;
  }
}
