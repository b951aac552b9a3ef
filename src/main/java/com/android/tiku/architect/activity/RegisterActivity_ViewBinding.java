/*
 * Binds RegisterActivity's annotated view fields to views inside a given root view, and clears
 * them again later. The constructor looks up each id as a required view of the stated type and
 * stores it directly into the activity's fields; unbind then nulls those same fields. An instance
 * is created on the UI thread and unbound once, in that order.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.common.ui.PasswordLayout;
import com.android.tiku.chrp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when an id is missing or the view has a
    // different type, so one wrong layout fails right at binding time.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.llPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone_container, "field 'llPhoneContainer'", LinearLayout.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MyEditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The password input is bound as the custom PasswordLayout; RegisterActivity reads its text
    // through getEditText.
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwork_llt, "field 'passwordLayout'", PasswordLayout.class);
    target.errorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'errorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so RegisterActivity must
    // not touch them after unbind.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.etPhone = null;
    target.btnVerify = null;
    target.llPhoneContainer = null;
    target.etAuthcode = null;
    target.btnRegister = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.passwordLayout = null;
    target.errorHint = null;
  }
}
