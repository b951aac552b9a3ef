/*
 * Looks up the four views of UseHelpActivity by id in a root View and writes them into its fields,
 * then clears them again on unbind. Each lookup is required, so a missing id or a view of another
 * type fails at binding time with the field name in the message.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class UseHelpActivity_ViewBinding implements Unbinder {
  private UseHelpActivity target;

  @UiThread
  public UseHelpActivity_ViewBinding(UseHelpActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mineUseHelper = Utils.findRequiredViewAsType(source, R.id.mine_use_helper, "field 'mineUseHelper'", WebView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseHelpActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mineUseHelper = null;
    target.mErrorPage = null;
  }
}
