/*
 * ButterKnife view binding that fills the four view fields of DestroyQuestionActivity from the
 * source view and clears them again on unbind. The constructor looks up each required id and casts
 * it to the field's type.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class DestroyQuestionActivity_ViewBinding implements Unbinder {
  private DestroyQuestionActivity target;

  @UiThread
  public DestroyQuestionActivity_ViewBinding(DestroyQuestionActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mBackView'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTitleView'", TextView.class);
    target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyQuestionActivity target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the activity is no longer referenced even while its fields
    // are being nulled.
    this.target = null;

    target.mBackView = null;
    target.mErrorPage = null;
    target.mTitleView = null;
    target.mTreeNodeView = null;
  }
}
