/*
 * Binds the seven number buttons, the tip, the save button, the container and the title of a
 * QuestionNumSelectPopupWindow by resource id, and clears all eleven fields on unbind. The bound
 * fields are package-visible so that these assignments can reach them.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class QuestionNumSelectPopupWindow_ViewBinding implements Unbinder {
  private QuestionNumSelectPopupWindow target;

  @UiThread
  public QuestionNumSelectPopupWindow_ViewBinding(QuestionNumSelectPopupWindow target) {
    // The view is its own search root because its layout is inflated straight into it.
    this(target, target);
  }

  @UiThread
  public QuestionNumSelectPopupWindow_ViewBinding(QuestionNumSelectPopupWindow target,
      View source) {
    this.target = target;

    // Every lookup is required and type-checked. A missing id or a view of the wrong type fails
    // with the quoted field name before any listener is wired.
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_25 = Utils.findRequiredViewAsType(source, R.id.request_num_25, "field 'request_num_25'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_35 = Utils.findRequiredViewAsType(source, R.id.request_num_35, "field 'request_num_35'", TextView.class);
    target.request_num_tip = Utils.findRequiredViewAsType(source, R.id.request_num_tip, "field 'request_num_tip'", TextView.class);
    target.request_num_save = Utils.findRequiredViewAsType(source, R.id.request_num_save, "field 'request_num_save'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionNumSelectPopupWindow target = this.target;
    // Calling unbind a second time throws IllegalStateException. The target is released first, and
    // then each field it bound is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling covers every field assigned above, including the title, so none of the popup's views
    // are still referenced through its fields afterwards.
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_25 = null;
    target.request_num_30 = null;
    target.request_num_35 = null;
    target.request_num_tip = null;
    target.request_num_save = null;
    target.ll_container = null;
    target.tv_title = null;
  }
}
