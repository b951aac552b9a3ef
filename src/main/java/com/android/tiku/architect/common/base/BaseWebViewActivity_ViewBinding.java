/*
 * Binds the views of BaseWebViewActivity for ButterKnife. The constructor looks up each id in the
 * source view and assigns it to the matching field on the activity, and unbind later clears those
 * fields. findRequiredViewAsType fails when a view is missing or of another type, naming the field
 * in its message.
 */
package com.android.tiku.architect.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'closeBtn'", TextView.class);
    target.mTvArrowBack = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowBack'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progessbar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; afterwards mWebView is
    // null, which onBackPressed checks for.
    target.closeBtn = null;
    target.mTvArrowBack = null;
    target.mTvMiddleTitle = null;
    target.mBtnTitleRight = null;
    target.progressBar = null;
    target.mWebView = null;
    target.mErrorPage = null;
  }
}
