/*
 * Fills QuestionIndex's bound view fields by looking up each id in a source view, and clears them
 * again on unbind.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class QuestionIndex_ViewBinding implements Unbinder {
  private QuestionIndex target;

  @UiThread
  public QuestionIndex_ViewBinding(QuestionIndex target) {
    // Uses the target itself as the root to search, which matches ButterKnife.bind(this) in
    // QuestionIndex.
    this(target, target);
  }

  @UiThread
  public QuestionIndex_ViewBinding(QuestionIndex target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails at binding with a message naming the field.
    target.vDividerTop = Utils.findRequiredView(source, R.id.v_divider_top, "field 'vDividerTop'");
    target.vDividerBottom = Utils.findRequiredView(source, R.id.v_divider_bottom, "field 'vDividerBottom'");
    target.tvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tv_exercise_title, "field 'tvExerciseTitle'", TextView.class);
    target.tvExerciseQuestionIndex = Utils.findRequiredViewAsType(source, R.id.tv_exercise_question_index, "field 'tvExerciseQuestionIndex'", TextView.class);
    target.tvExerciseQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_exercise_question_count, "field 'tvExerciseQuestionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionIndex target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDividerTop = null;
    target.vDividerBottom = null;
    target.tvExerciseTitle = null;
    target.tvExerciseQuestionIndex = null;
    target.tvExerciseQuestionCount = null;
  }
}
