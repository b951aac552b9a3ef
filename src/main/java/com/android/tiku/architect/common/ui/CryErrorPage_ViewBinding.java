/*
 * Connects CryErrorPage's annotated fields to views found under a root, and clears them again. The
 * constructor looks up each id and assigns the matching field. unbind nulls every field and may
 * run only once.
 */
package com.android.tiku.architect.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class CryErrorPage_ViewBinding implements Unbinder {
  private CryErrorPage target;

  @UiThread
  public CryErrorPage_ViewBinding(CryErrorPage target) {
    // The page itself is the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public CryErrorPage_ViewBinding(CryErrorPage target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception that names the field, so a
    // layout without one of these ids fails here.
    target.mIvErrorPage = Utils.findRequiredViewAsType(source, R.id.iv_error_page, "field 'mIvErrorPage'", ImageView.class);
    target.mTvErrorPageDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_page_desc, "field 'mTvErrorPageDesc'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.rlyt_header, "field 'mHeader'", RelativeLayout.class);
    target.tvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'tvArrowTitle'", TextView.class);
    target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CryErrorPage target = this.target;
    // target is cleared before the fields, so a second unbind hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvErrorPage = null;
    target.mTvErrorPageDesc = null;
    target.mHeader = null;
    target.tvArrowTitle = null;
    target.tvMiddleTitle = null;
    target.btnTitleRight = null;
  }
}
