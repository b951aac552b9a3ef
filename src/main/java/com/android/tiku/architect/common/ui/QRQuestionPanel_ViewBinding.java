/*
 * ButterKnife binding for QRQuestionPanel. The constructor finds the statement view, the divider
 * and the two answer panels by id in the source view and assigns them to the panel's
 * package-private fields. unbind nulls those fields and the target. A second unbind throws
 * IllegalStateException, because the target is already cleared.
 */
package com.android.tiku.architect.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.common.ui.question.SolutionBlankPanel;
import com.android.tiku.architect.common.ui.question.SolutionChoicePanel;
import com.android.tiku.chrp.R;

public class QRQuestionPanel_ViewBinding implements Unbinder {
  private QRQuestionPanel target;

  @UiThread
  public QRQuestionPanel_ViewBinding(QRQuestionPanel target) {
    // The one-argument form looks the views up inside the panel itself.
    this(target, target);
  }

  @UiThread
  public QRQuestionPanel_ViewBinding(QRQuestionPanel target, View source) {
    this.target = target;

    target.itvStatement = Utils.findRequiredViewAsType(source, R.id.itv_statement, "field 'itvStatement'", ImageTextView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.indexDivider = Utils.findRequiredView(source, R.id.index_divider, "field 'indexDivider'");
    target.llytSolutionChoicePanel = Utils.findRequiredViewAsType(source, R.id.llyt_solution_choice_panel, "field 'llytSolutionChoicePanel'", SolutionChoicePanel.class);
    target.llytSolutionBlankPanel = Utils.findRequiredViewAsType(source, R.id.llyt_solution_blank_panel, "field 'llytSolutionBlankPanel'", SolutionBlankPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRQuestionPanel target = this.target;
    // This guard is what makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvStatement = null;
    target.indexDivider = null;
    target.llytSolutionChoicePanel = null;
    target.llytSolutionBlankPanel = null;
  }
}
