/*
 * Fills BlankView's two bound widgets by looking up their ids under a root view, and clears them
 * again on unbind. Binding must happen before the fields are used, and unbind may run only once.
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

public class BlankView_ViewBinding implements Unbinder {
  private BlankView target;

  @UiThread
  public BlankView_ViewBinding(BlankView target) {
    this(target, target);
  }

  @UiThread
  public BlankView_ViewBinding(BlankView target, View view) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type, naming the field in
    // the message.
    target.tvBlankIndex = Utils.findRequiredViewAsType(view, R.id.tv_blank_index, "field 'tvBlankIndex'", TextView.class);
    target.edtvBlankInputAnswer = Utils.findRequiredViewAsType(view, R.id.edtv_blank_input_answer, "field 'edtvBlankInputAnswer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankView target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlankIndex = null;
    target.edtvBlankInputAnswer = null;
  }
}
