/*
 * Binds each view field of a SolutionPanel to a child of a source view tree by resource id, and
 * clears those fields again on unbind. The constructor must run after the panel's layout exists,
 * because every lookup is required and throws for a missing or mistyped view. The stored target
 * shows whether the bindings are live: it is set at construction and nulled by unbind, so unbind
 * works once per instance.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SolutionPanel_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it as proof that the bindings are still
   * live.
   */
  private SolutionPanel target;

  @UiThread
  public SolutionPanel_ViewBinding(SolutionPanel target) {
    // The panel is its own root for lookups, which fits when its children are inflated into it.
    this(target, target);
  }

  @UiThread
  public SolutionPanel_ViewBinding(SolutionPanel target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding broke. The
    // requested class must match the view in the layout or the typed lookup fails.
    target.indexSolution = Utils.findRequiredViewAsType(source, R.id.index_solution, "field 'indexSolution'", QuestionIndex.class);
    target.itvStatement = Utils.findRequiredViewAsType(source, R.id.itv_statement, "field 'itvStatement'", ImageTextView.class);
    target.llytSolutionChoicePanel = Utils.findRequiredViewAsType(source, R.id.llyt_solution_choice_panel, "field 'llytSolutionChoicePanel'", SolutionChoicePanel.class);
    target.llytSolutionBlankPanel = Utils.findRequiredViewAsType(source, R.id.llyt_solution_blank_panel, "field 'llytSolutionBlankPanel'", SolutionBlankPanel.class);
    target.llytSolutionChoiceAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_solution_choice_answer, "field 'llytSolutionChoiceAnswer'", SolutionChoiceAnswerView.class);
    target.llytShortRightAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_short_right_answer, "field 'llytShortRightAnswer'", SolutionShortAnswerTextView.class);
    target.llytShortUserAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_short_user_answer, "field 'llytShortUserAnswer'", SolutionShortAnswerTextView.class);
    target.llytStatistic = Utils.findRequiredViewAsType(source, R.id.llyt_statistic, "field 'llytStatistic'", SolutionParagraphTextView.class);
    target.llytAnalysis = Utils.findRequiredViewAsType(source, R.id.llyt_Analysis, "field 'llytAnalysis'", SolutionAnalysisLayout.class);
    target.rlytAnswerAnalysisLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_answer_analysis_layout, "field 'rlytAnswerAnalysisLayout'", LinearLayout.class);
    // indexDivider, divider_statistic and divider_answer are fetched as plain View, so no type
    // check applies to them.
    target.indexDivider = Utils.findRequiredView(source, R.id.index_divider, "field 'indexDivider'");
    target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btnExpand'", CheckedTextView.class);
    target.tvRectify = Utils.findRequiredViewAsType(source, R.id.display_list_rectify, "field 'tvRectify'", TextView.class);
    target.tvShareToFriend = Utils.findRequiredViewAsType(source, R.id.share_to_friend, "field 'tvShareToFriend'", TextView.class);
    target.divider_statistic = Utils.findRequiredView(source, R.id.divider_statistic, "field 'divider_statistic'");
    target.divider_answer = Utils.findRequiredView(source, R.id.divider_answer, "field 'divider_answer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionPanel target = this.target;
    // A second unbind finds null here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which marks this binding as spent before the panel's fields are reset.
    this.target = null;

    // Nulling every field drops the panel's references to the view tree. Panel code that touches
    // these fields afterwards sees null.
    target.indexSolution = null;
    target.itvStatement = null;
    target.llytSolutionChoicePanel = null;
    target.llytSolutionBlankPanel = null;
    target.llytSolutionChoiceAnswer = null;
    target.llytShortRightAnswer = null;
    target.llytShortUserAnswer = null;
    target.llytStatistic = null;
    target.llytAnalysis = null;
    target.rlytAnswerAnalysisLayout = null;
    target.indexDivider = null;
    target.btnExpand = null;
    target.tvRectify = null;
    target.tvShareToFriend = null;
    target.divider_statistic = null;
    target.divider_answer = null;
  }
}
