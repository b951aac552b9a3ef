/*
 * Binds the fields of SlideMenuAdapter.ViewHolder to views in a row, and ButterKnife.bind in that
 * holder's constructor reaches this class by name. The constructor looks up four views in source.
 * Each findRequired call throws if the id is missing or, for typed lookups, if the view has the
 * wrong type. unbind nulls the holder's fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.android.tiku.architect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SlideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuAdapter.ViewHolder target;

  @UiThread
  public SlideMenuAdapter$ViewHolder_ViewBinding(SlideMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgActive = Utils.findRequiredViewAsType(source, R.id.img_active, "field 'imgActive'", ImageView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.ttxText = Utils.findRequiredViewAsType(source, R.id.ttx_text, "field 'ttxText'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.menu_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.imgActive = null;
    target.imgArrow = null;
    target.ttxText = null;
    target.divider = null;
  }
}
