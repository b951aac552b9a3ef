/*
 * Binds the background container, the text view and the icon of a CollectPopupWindow by resource
 * id, and nulls those fields on unbind.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class CollectPopupWindow_ViewBinding implements Unbinder {
  private CollectPopupWindow target;

  @UiThread
  public CollectPopupWindow_ViewBinding(CollectPopupWindow target) {
    // Searches within the view itself, into which its layout was inflated.
    this(target, target);
  }

  @UiThread
  public CollectPopupWindow_ViewBinding(CollectPopupWindow target, View source) {
    this.target = target;

    target.ll_collect_bg = Utils.findRequiredViewAsType(source, R.id.ll_collect_bg, "field 'll_collect_bg'", LinearLayout.class);
    target.tv_collect_text = Utils.findRequiredViewAsType(source, R.id.tv_collect_text, "field 'tv_collect_text'", TextView.class);
    // The field is named ivCollect while its id is iv_collect, which is why the quoted field name
    // differs from the id.
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPopupWindow target = this.target;
    // A repeated unbind throws. The target reference is cleared first, and then every bound field
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_collect_bg = null;
    target.tv_collect_text = null;
    target.ivCollect = null;
  }
}
