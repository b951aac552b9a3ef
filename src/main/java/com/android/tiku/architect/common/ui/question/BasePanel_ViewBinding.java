/*
 * Fills every @BindView field of a BasePanel with the view of the matching id found under a source
 * view, and sets them all back to null on unbind. ButterKnife's findRequired calls throw when an
 * id is missing, using the description string to name the field. The one-argument constructor
 * searches the panel itself.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class BasePanel_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are gone.
     */
    private BasePanel target;

    @UiThread
    public BasePanel_ViewBinding(BasePanel target) {
        this(target, target);
    }

    @UiThread
    public BasePanel_ViewBinding(BasePanel target, View source) {
        this.target = target;

        // The AsType lookups also cast to the field's class, so a layout view of another class
        // fails here rather than later.
        target.headerQuestionIndex = Utils.findRequiredViewAsType(source, R.id.header_question_index, "field 'headerQuestionIndex'", QuestionIndex.class);
        target.itvStatement = Utils.findRequiredViewAsType(source, R.id.itv_statement, "field 'itvStatement'", ImageTextView.class);
        target.llytOptionPanel = Utils.findRequiredViewAsType(source, R.id.llyt_option_panel, "field 'llytOptionPanel'", OptionPanel.class);
        target.llytBlankPanel = Utils.findRequiredViewAsType(source, R.id.llyt_blank_panel, "field 'llytBlankPanel'", BlankPanel.class);
        target.llytCaseView = Utils.findRequiredViewAsType(source, R.id.llyt_case_view, "field 'llytCaseView'", CaseView.class);
        // Plain View fields need no cast, so they use findRequiredView.
        target.indexDivider = Utils.findRequiredView(source, R.id.index_divider, "field 'indexDivider'");
        target.llytSolutionChoiceAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_solution_choice_answer, "field 'llytSolutionChoiceAnswer'", SolutionChoiceAnswerView.class);
        target.llytShortRightAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_short_right_answer, "field 'llytShortRightAnswer'", SolutionShortAnswerTextView.class);
        target.llytShortUserAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_short_user_answer, "field 'llytShortUserAnswer'", SolutionShortAnswerTextView.class);
        target.llytStatistic = Utils.findRequiredViewAsType(source, R.id.llyt_statistic, "field 'llytStatistic'", SolutionParagraphTextView.class);
        target.llytAnalysis = Utils.findRequiredViewAsType(source, R.id.llyt_Analysis, "field 'llytAnalysis'", SolutionAnalysisLayout.class);
        target.rlytAnswerAnalysisLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_answer_analysis_layout, "field 'rlytAnswerAnalysisLayout'", LinearLayout.class);
        target.tvRectify = Utils.findRequiredViewAsType(source, R.id.display_list_rectify, "field 'tvRectify'", TextView.class);
        target.tvShareToFriend = Utils.findRequiredViewAsType(source, R.id.share_to_friend, "field 'tvShareToFriend'", TextView.class);
        target.divider_statistic = Utils.findRequiredView(source, R.id.divider_statistic, "field 'divider_statistic'");
        target.divider_answer = Utils.findRequiredView(source, R.id.divider_answer, "field 'divider_answer'");
    }

    /**
     * unbind works only once, and a second call throws IllegalStateException. Afterwards the
     * panel's fields are null, which BasePanel.applyTheme tolerates for the views it checks.
     */
    @Override
    @CallSuper
    public void unbind() {
        BasePanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the check above catches any later call.
        this.target = null;

        target.headerQuestionIndex = null;
        target.itvStatement = null;
        target.llytOptionPanel = null;
        target.llytBlankPanel = null;
        target.llytCaseView = null;
        target.indexDivider = null;
        target.llytSolutionChoiceAnswer = null;
        target.llytShortRightAnswer = null;
        target.llytShortUserAnswer = null;
        target.llytStatistic = null;
        target.llytAnalysis = null;
        target.rlytAnswerAnalysisLayout = null;
        target.tvRectify = null;
        target.tvShareToFriend = null;
        target.divider_statistic = null;
        target.divider_answer = null;
    }
}
