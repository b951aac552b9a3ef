/*
 * Looks up each child view of a BackTipPopupWindow by resource id, assigns it to the matching
 * field, and sets those fields back to null on unbind.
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

public class BackTipPopupWindow_ViewBinding implements Unbinder {
  private BackTipPopupWindow target;

  @UiThread
  public BackTipPopupWindow_ViewBinding(BackTipPopupWindow target) {
    // Uses the view itself as the search root, which works because its layout was inflated into it
    // with attachToRoot true.
    this(target, target);
  }

  @UiThread
  public BackTipPopupWindow_ViewBinding(BackTipPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails and names the quoted field if the id is absent from source or
    // the view has another type, so a layout mismatch shows up at bind time.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.v_divider_vitical = Utils.findRequiredView(source, R.id.v_divider_vitical, "field 'v_divider_vitical'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BackTipPopupWindow target = this.target;
    // A second unbind throws rather than doing nothing. target is cleared before the fields, so
    // afterwards this binding holds no reference to the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
    target.tv_warn = null;
    target.tv_message = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.v_divider = null;
    target.v_divider_vitical = null;
  }
}
