/*
 * Connects SelectQueNumForChapterExerciseActivity to its layout. The constructor finds twenty-one
 * required views by id and stores them in the activity's fields. unbind clears the same fields and
 * drops the activity reference. Binding must happen before the activity reads any of these fields,
 * and unbind can be called only once.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class SelectQueNumForChapterExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeated call.
   */
  private SelectQueNumForChapterExerciseActivity target;

  public SelectQueNumForChapterExerciseActivity_ViewBinding(
      SelectQueNumForChapterExerciseActivity target, View source) {
    this.target = target;

    // Every lookup is required: an id missing from source, or a view of another type, makes
    // binding fail with the quoted field name in the message.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mExerciseModeRg = Utils.findRequiredViewAsType(source, R.id.rg_exercise_mode, "field 'mExerciseModeRg'", RadioGroup.class);
    target.mExerciseModeAll = Utils.findRequiredViewAsType(source, R.id.rb_exercise_all, "field 'mExerciseModeAll'", RadioButton.class);
    target.mExerciseModeUndo = Utils.findRequiredViewAsType(source, R.id.rb_exercise_undo, "field 'mExerciseModeUndo'", RadioButton.class);
    // The recite-mode switch is found under the id sw_tip_2, so a change to that id in the layout
    // must be matched here.
    target.mSwitchReciteMode = Utils.findRequiredViewAsType(source, R.id.sw_tip_2, "field 'mSwitchReciteMode'", SwitchCompat.class);
    target.gv_question_type = Utils.findRequiredViewAsType(source, R.id.gv_question_type, "field 'gv_question_type'", GridView.class);
    // The eight request_num views are separate TextViews found by fixed ids, from request_num_5 up
    // to request_num_80.
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_40 = Utils.findRequiredViewAsType(source, R.id.request_num_40, "field 'request_num_40'", TextView.class);
    target.request_num_60 = Utils.findRequiredViewAsType(source, R.id.request_num_60, "field 'request_num_60'", TextView.class);
    target.request_num_80 = Utils.findRequiredViewAsType(source, R.id.request_num_80, "field 'request_num_80'", TextView.class);
    target.tv_begin_exercise = Utils.findRequiredViewAsType(source, R.id.tv_begin_exercise, "field 'tv_begin_exercise'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // progress_view is fetched with findRequiredView and no type check, so any view type under
    // that id is accepted as a plain View.
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.text_total_count = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'text_total_count'", TextView.class);
    target.text_done_count = Utils.findRequiredViewAsType(source, R.id.text_done_count, "field 'text_done_count'", TextView.class);
    // The progress bar, unlike progress_view, is cast to ProgressBar at bind time.
    target.pro_capacity_progress = Utils.findRequiredViewAsType(source, R.id.pro_capacity_progress, "field 'pro_capacity_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectQueNumForChapterExerciseActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what lets the null check above reject any later call.
    this.target = null;

    // Fields are nulled in the same order they were bound; the views themselves are not otherwise
    // touched.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mExerciseModeRg = null;
    target.mExerciseModeAll = null;
    target.mExerciseModeUndo = null;
    target.mSwitchReciteMode = null;
    target.gv_question_type = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_30 = null;
    target.request_num_40 = null;
    target.request_num_60 = null;
    target.request_num_80 = null;
    target.tv_begin_exercise = null;
    target.tvTip = null;
    target.progress_view = null;
    target.text_total_count = null;
    target.text_done_count = null;
    target.pro_capacity_progress = null;
  }
}
