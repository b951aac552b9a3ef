/*
 * Binds FeedBackActivity's title bar views, its two input fields and its upload checkbox from the
 * source view, and nulls them on unbind. Each lookup fails at bind time if its id is missing or
 * has another view type. unbind() may run only once and throws if called again.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    // btnTitleRight must be a Button here, because the activity turns it into the submit button.
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.ettContent = Utils.findRequiredViewAsType(source, R.id.ett_content, "field 'ettContent'", EditText.class);
    target.ettPhone = Utils.findRequiredViewAsType(source, R.id.ett_phone, "field 'ettPhone'", EditText.class);
    target.cbUploadLog = Utils.findRequiredViewAsType(source, R.id.cb_upload_log, "field 'cbUploadLog'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A repeated unbind() throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.btnTitleRight = null;
    target.ettContent = null;
    target.ettPhone = null;
    target.cbUploadLog = null;
  }
}
