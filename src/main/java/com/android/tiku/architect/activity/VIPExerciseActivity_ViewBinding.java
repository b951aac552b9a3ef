/*
 * Fills the two title bar fields of VIPExerciseActivity by id from a root View and nulls them on
 * unbind. A missing id or wrong view type fails binding with the field name.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class VIPExerciseActivity_ViewBinding implements Unbinder {
  private VIPExerciseActivity target;

  @UiThread
  public VIPExerciseActivity_ViewBinding(VIPExerciseActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPExerciseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
  }
}
