/*
 * Binds the thumbnail image and title text of a hot-video row to a HotVedioAdapter.ViewHolder;
 * unbind nulls them again. A missing id or wrong view type makes the constructor throw. Calling
 * unbind twice throws because the target is cleared on the first call.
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

public class HotVedioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private HotVedioAdapter.ViewHolder target;

  @UiThread
  public HotVedioAdapter$ViewHolder_ViewBinding(HotVedioAdapter.ViewHolder target, View view) {
    this.target = target;

    target.iv_video_item_pic = Utils.findRequiredViewAsType(view, R.id.iv_video_item_pic, "field 'iv_video_item_pic'", ImageView.class);
    target.tv_video_item_title = Utils.findRequiredViewAsType(view, R.id.tv_video_item_title, "field 'tv_video_item_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVedioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_item_pic = null;
    target.tv_video_item_title = null;
  }
}
