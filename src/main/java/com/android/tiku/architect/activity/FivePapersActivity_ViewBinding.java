/*
 * Binds FivePapersActivity's back icon from the source view and releases it on unbind. The lookup
 * fails at bind time if the id is missing, and unbind throws if called twice.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class FivePapersActivity_ViewBinding implements Unbinder {
  private FivePapersActivity target;

  @UiThread
  public FivePapersActivity_ViewBinding(FivePapersActivity target, View source) {
    this.target = target;

    target.mIvFiveBack = Utils.findRequiredViewAsType(source, R.id.iv_five_back, "field 'mIvFiveBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FivePapersActivity target = this.target;
    // The target is checked before it is cleared, so only the first unbind nulls mIvFiveBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFiveBack = null;
  }
}
