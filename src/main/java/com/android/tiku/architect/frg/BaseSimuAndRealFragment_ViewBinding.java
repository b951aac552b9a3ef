/*
 * Fills the fragment's two bound view fields from the layout root and clears them again on unbind.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.WanrenErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.chrp.R;

public class BaseSimuAndRealFragment_ViewBinding implements Unbinder {
  private BaseSimuAndRealFragment target;

  @UiThread
  public BaseSimuAndRealFragment_ViewBinding(BaseSimuAndRealFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is of another
    // type.
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", WanrenErrorPage.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_flyt_top, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimuAndRealFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorPage = null;
    target.ptrFrameLayout = null;
  }
}
