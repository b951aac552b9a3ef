/*
 * Binds the six views of LoginActivity: the constructor looks up each id in the source view and
 * assigns the matching field, failing if a view is missing or of the wrong type. unbind clears
 * them.
 */
package com.lorlanex.android.sso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.chrp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity loginActivity;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity loginActivity, View source) {
    this.loginActivity = loginActivity;
    loginActivity.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", MyEditText.class);
    loginActivity.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyEditText.class);
    loginActivity.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginActivity.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    loginActivity.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    loginActivity.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = loginActivity;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    loginActivity = null;

    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.btnSkip = null;
  }
}
