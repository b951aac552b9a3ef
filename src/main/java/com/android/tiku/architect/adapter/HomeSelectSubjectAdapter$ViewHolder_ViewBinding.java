/*
 * Connects the subject name text and the bottom image of one subject row to a
 * HomeSelectSubjectAdapter.ViewHolder; unbind later nulls both fields. The lookups throw if the
 * layout lacks either id or holds a different view type. A second unbind throws because target is
 * cleared on the first.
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

public class HomeSelectSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private HomeSelectSubjectAdapter.ViewHolder target;

  @UiThread
  public HomeSelectSubjectAdapter$ViewHolder_ViewBinding(HomeSelectSubjectAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.tvItemSelectSubject = Utils.findRequiredViewAsType(view, R.id.tv_item_select_subject, "field 'tvItemSelectSubject'", TextView.class);
    target.ivItemBottom = Utils.findRequiredViewAsType(view, R.id.iv_item_bottom, "field 'ivItemBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSelectSubjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemSelectSubject = null;
    target.ivItemBottom = null;
  }
}
