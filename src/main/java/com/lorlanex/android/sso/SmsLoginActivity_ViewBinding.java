/*
 * Connects SmsLoginActivity's bound fields and click handler to its layout views. The constructor
 * looks up each view and assigns the two buttons and two edit texts. It routes clicks from four
 * views through debouncing listeners to onViewClick. unbind reverses all of this, and it can run
 * only once.
 */
package com.lorlanex.android.sso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  private View getCodeView;
  private View loginRegisterView;
  private View pwdLoginView;
  private View wechatLoginView;

  /**
   * A missing or wrongly typed view makes Utils throw, with the quoted text naming the field or
   * method involved. The activity's fields are usable only after this constructor returns.
   */
  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeBtn' and method 'onViewClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.btn_get_code, "field 'mGetCodeBtn'", Button.class);
    getCodeView = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another. The
    // guard is shared by all four listeners, so one click briefly blocks the other views too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_register, "field 'mLoginRegisterBtn' and method 'onViewClick'");
    target.mLoginRegisterBtn = Utils.castView(view, R.id.btn_login_register, "field 'mLoginRegisterBtn'", Button.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
    target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'mSmsCodeEt'", EditText.class);
    // The password-login and WeChat views get no fields. The views are kept only so that unbind
    // can clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClick'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw IllegalStateException. After unbind the
    // four fields are null, so onViewClick or the text watchers would throw NullPointerException
    // if they ran.
    SmsLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCodeBtn = null;
    target.mLoginRegisterBtn = null;
    target.mPhoneEt = null;
    target.mSmsCodeEt = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
