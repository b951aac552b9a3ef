/*
 * Binds the background container and the text view of a CollectCancelPopupWindow by resource id,
 * and clears them again on unbind.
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

public class CollectCancelPopupWindow_ViewBinding implements Unbinder {
  private CollectCancelPopupWindow target;

  @UiThread
  public CollectCancelPopupWindow_ViewBinding(CollectCancelPopupWindow target) {
    // The view serves as its own search root, since its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public CollectCancelPopupWindow_ViewBinding(CollectCancelPopupWindow target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, fails here and names the quoted field.
    target.ll_collect_bg = Utils.findRequiredViewAsType(source, R.id.ll_collect_bg, "field 'll_collect_bg'", LinearLayout.class);
    target.tv_collect_text = Utils.findRequiredViewAsType(source, R.id.tv_collect_text, "field 'tv_collect_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectCancelPopupWindow target = this.target;
    // Unbinding twice throws IllegalStateException, and the binding drops its reference to the
    // view before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_collect_bg = null;
    target.tv_collect_text = null;
  }
}
