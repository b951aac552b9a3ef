/*
 * Binds the nine TextViews of QuestionNumSelectFragment from its inflated layout and releases them
 * on unbind. The constructor must run before the fragment touches these fields. unbind() nulls the
 * fields once and throws on a repeated call.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class ExerciseSelectQuestionNumberActivity$QuestionNumSelectFragment_ViewBinding implements Unbinder {
  private ExerciseSelectQuestionNumberActivity.QuestionNumSelectFragment target;

  @UiThread
  public ExerciseSelectQuestionNumberActivity$QuestionNumSelectFragment_ViewBinding(ExerciseSelectQuestionNumberActivity.QuestionNumSelectFragment target,
      View source) {
    this.target = target;

    // These seven lookups are the count buttons 5 to 35 that the fragment later tags and collects
    // into numViews; a missing id fails here, at bind time.
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_25 = Utils.findRequiredViewAsType(source, R.id.request_num_25, "field 'request_num_25'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_35 = Utils.findRequiredViewAsType(source, R.id.request_num_35, "field 'request_num_35'", TextView.class);
    // The last two are the save/continue button and the start-new button, both handled by the
    // fragment's own onClick.
    target.request_num_save = Utils.findRequiredViewAsType(source, R.id.request_num_save, "field 'request_num_save'", TextView.class);
    target.text_new_start_question = Utils.findRequiredViewAsType(source, R.id.text_new_start_question, "field 'text_new_start_question'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseSelectQuestionNumberActivity.QuestionNumSelectFragment target = this.target;
    // Guards against double unbind; the fragment's fields are only nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_25 = null;
    target.request_num_30 = null;
    target.request_num_35 = null;
    target.request_num_save = null;
    target.text_new_start_question = null;
  }
}
