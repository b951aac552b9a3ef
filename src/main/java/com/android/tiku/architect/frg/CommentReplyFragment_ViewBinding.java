/*
 * Fills the four view fields of CommentReplyFragment from an inflated layout and clears them again
 * on unbind. Each lookup fails if the id is absent or the view has another type.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.android.tiku.chrp.R;

public class CommentReplyFragment_ViewBinding implements Unbinder {
  private CommentReplyFragment target;

  @UiThread
  public CommentReplyFragment_ViewBinding(CommentReplyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.text_empty_tips = Utils.findRequiredViewAsType(source, R.id.text_empty_tips, "field 'text_empty_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorPage = null;
    target.empty_view = null;
    target.text_empty_tips = null;
  }
}
