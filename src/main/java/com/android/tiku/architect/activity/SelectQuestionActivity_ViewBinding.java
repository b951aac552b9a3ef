/*
 * Fills SelectQuestionActivity's annotated view fields from its layout and clears them again on
 * unbind. The constructor resolves each id under the given root view and assigns the typed result.
 * unbind nulls the same eleven fields, drops the activity reference, and throws if called a second
 * time.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.android.tiku.chrp.R;

public class SelectQuestionActivity_ViewBinding implements Unbinder {
  private SelectQuestionActivity target;

  @UiThread
  public SelectQuestionActivity_ViewBinding(SelectQuestionActivity target, View source) {
    this.target = target;

    // A lookup throws when the id is missing or the view has another class, so a layout lacking
    // any of these controls fails here rather than inside initViews.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mSwitchButtonIsTipShow = Utils.findRequiredViewAsType(source, R.id.sw_select_que_prompt, "field 'mSwitchButtonIsTipShow'", SwitchButton.class);
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_25 = Utils.findRequiredViewAsType(source, R.id.request_num_25, "field 'request_num_25'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_35 = Utils.findRequiredViewAsType(source, R.id.request_num_35, "field 'request_num_35'", TextView.class);
    // Bound from switch_only_undo, the id named in the activity's annotation; the annotation and
    // this lookup must change together.
    target.mSwitchOnlyUndo = Utils.findRequiredViewAsType(source, R.id.switch_only_undo, "field 'mSwitchOnlyUndo'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuestionActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference releases the views; the activity must not touch these fields after
    // unbind.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mSwitchButtonIsTipShow = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_25 = null;
    target.request_num_30 = null;
    target.request_num_35 = null;
    target.mSwitchOnlyUndo = null;
  }
}
