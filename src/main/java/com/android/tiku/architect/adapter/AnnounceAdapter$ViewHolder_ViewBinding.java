/*
 * Fills the two text fields of an announcement row holder from the row view and clears them again
 * later. The constructor looks up each view by id as a required TextView, and unbind drops the
 * holder and both fields.
 */
package com.android.tiku.architect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class AnnounceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnounceAdapter.ViewHolder target;

  @UiThread
  public AnnounceAdapter$ViewHolder_ViewBinding(AnnounceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.announce_title, "field 'mAnnounceTitle'", TextView.class);
    target.mAnnouncePushTime = Utils.findRequiredViewAsType(source, R.id.announce_pushtime, "field 'mAnnouncePushTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnnounceTitle = null;
    target.mAnnouncePushTime = null;
  }
}
