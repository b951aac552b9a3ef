/*
 * Binds CaseView's answer input and tips text to views found under the source view; the lookup
 * fails if either view is missing or has the wrong type. unbind clears both fields and works once
 * only, since a second call throws IllegalStateException.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class CaseView_ViewBinding implements Unbinder {
  private CaseView target;

  @UiThread
  public CaseView_ViewBinding(CaseView target) {
    // Uses the CaseView itself as the root for view lookups.
    this(target, target);
  }

  @UiThread
  public CaseView_ViewBinding(CaseView target, View source) {
    this.target = target;

    target.edtvCaseInputAnswer = Utils.findRequiredViewAsType(source, R.id.edtv_case_input_answer, "field 'edtvCaseInputAnswer'", EditText.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtvCaseInputAnswer = null;
    target.text_tips = null;
  }
}
