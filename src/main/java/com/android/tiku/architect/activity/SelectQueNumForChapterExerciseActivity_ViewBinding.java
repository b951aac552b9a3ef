/*
 * Wires the chapter-exercise question-count screen's views into fields of its activity, and later
 * drops those references. The constructor looks up each view by resource id under the given root
 * and stores it in the matching target field. unbind nulls the same fields and the stored target,
 * so it can succeed only once per binding.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.android.tiku.chrp.R;

public class SelectQueNumForChapterExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is null once unbind has run, which is how a
   * second unbind is detected.
   */
  private SelectQueNumForChapterExerciseActivity target;

  @UiThread
  public SelectQueNumForChapterExerciseActivity_ViewBinding(SelectQueNumForChapterExerciseActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // stated class. The quoted field name only labels that error, so a missing view fails at bind
    // time rather than as a later null dereference.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    // The ids sw_tip and sw_tip_2 feed mSwitchOnlyUndo and mSwitchReciteMode.
    // SelectQuestionActivity binds mSwitchOnlyUndo from switch_only_undo instead, so the two
    // layouts are not interchangeable.
    target.mSwitchOnlyUndo = Utils.findRequiredViewAsType(source, R.id.sw_tip, "field 'mSwitchOnlyUndo'", SwitchButton.class);
    target.mSwitchReciteMode = Utils.findRequiredViewAsType(source, R.id.sw_tip_2, "field 'mSwitchReciteMode'", SwitchButton.class);
    target.gv_question_type = Utils.findRequiredViewAsType(source, R.id.gv_question_type, "field 'gv_question_type'", GridView.class);
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_25 = Utils.findRequiredViewAsType(source, R.id.request_num_25, "field 'request_num_25'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_35 = Utils.findRequiredViewAsType(source, R.id.request_num_35, "field 'request_num_35'", TextView.class);
    target.tv_begin_exercise = Utils.findRequiredViewAsType(source, R.id.tv_begin_exercise, "field 'tv_begin_exercise'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Looked up without a type check, so the field receives a plain View of whatever class the
    // layout declares.
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.text_total_count = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'text_total_count'", TextView.class);
    target.text_done_count = Utils.findRequiredViewAsType(source, R.id.text_done_count, "field 'text_done_count'", TextView.class);
    target.pro_capacity_progress = Utils.findRequiredViewAsType(source, R.id.pro_capacity_progress, "field 'pro_capacity_progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQueNumForChapterExerciseActivity target = this.target;
    // A second call to unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity; the local copy is used for the
    // field resets that follow.
    this.target = null;

    // Releasing each view reference lets the layout be collected even if the activity object lives
    // on; any later use of these fields sees null.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mSwitchOnlyUndo = null;
    target.mSwitchReciteMode = null;
    target.gv_question_type = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_25 = null;
    target.request_num_30 = null;
    target.request_num_35 = null;
    target.tv_begin_exercise = null;
    target.tvTip = null;
    target.progress_view = null;
    target.text_total_count = null;
    target.text_done_count = null;
    target.pro_capacity_progress = null;
  }
}
