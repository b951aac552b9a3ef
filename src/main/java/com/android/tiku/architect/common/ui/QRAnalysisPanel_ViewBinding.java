/*
 * ButterKnife binding for QRAnalysisPanel. The constructor finds the three annotated views by id
 * in the source view and assigns them to the panel's fields, and unbind nulls those fields and the
 * held target. A second unbind throws IllegalStateException, because the first call drops the
 * target.
 */
package com.android.tiku.architect.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.question.SolutionChoiceTextView;
import com.android.tiku.architect.common.ui.question.SolutionShortAnswerTextView;
import com.android.tiku.chrp.R;

public class QRAnalysisPanel_ViewBinding implements Unbinder {
  private QRAnalysisPanel target;

  @UiThread
  public QRAnalysisPanel_ViewBinding(QRAnalysisPanel target) {
    // The one-argument form looks the views up inside the panel itself.
    this(target, target);
  }

  @UiThread
  public QRAnalysisPanel_ViewBinding(QRAnalysisPanel target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_choice_right_answer, "field 'tvRightAnswer'", SolutionChoiceTextView.class);
    target.tvShortRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_short_right_answer, "field 'tvShortRightAnswer'", SolutionShortAnswerTextView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", SolutionShortAnswerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRAnalysisPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.tvRightAnswer = null;
    target.tvShortRightAnswer = null;
    target.tvAnalysis = null;
  }
}
