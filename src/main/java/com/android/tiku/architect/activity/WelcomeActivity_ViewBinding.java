/*
 * Binds and clears the splash image view of WelcomeActivity: the constructor finds the required
 * ImageView by its id in the source view and stores it on the activity, and unbind nulls it once,
 * throwing IllegalStateException if called again.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mIvFlashPic = Utils.findRequiredViewAsType(source, R.id.iv_flash_pics, "field 'mIvFlashPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFlashPic = null;
  }
}
