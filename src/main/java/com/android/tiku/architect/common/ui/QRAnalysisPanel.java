/*
 * Vertical panel that shows the correct answer and the reference analysis for the first topic of a
 * question. setModel chooses the answer display from the topic's qtype. Types 0 to 3 fill the
 * choice answer view, type 4 joins the option contents into the short-answer view, and types 5 and
 * 6 hide both answer views. The analysis is then shown, with a placeholder string when it is
 * empty. Text is wrapped in ContentProxy objects cached on the topic, so a repeated bind reuses
 * them.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.ui.question.SolutionChoiceTextView;
import com.android.tiku.architect.common.ui.question.SolutionShortAnswerTextView;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;

public class QRAnalysisPanel extends LinearLayout {

    private QuestionWrapper mQuestionWrapper;
    private Question.Topic mTopic;
    /**
     * These fields stay package-private so the generated binding class can assign them during
     * init.
     */
    @BindView(R.id.tv_choice_right_answer)
    SolutionChoiceTextView tvRightAnswer;
    @BindView(R.id.tv_short_right_answer)
    SolutionShortAnswerTextView tvShortRightAnswer;
    @BindView(R.id.tv_analysis)
    SolutionShortAnswerTextView tvAnalysis;

    public QRAnalysisPanel(Context context) {
        super(context);
        init(context);
    }

    public QRAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_qr_question_analysis, this, true);
        // Binding must follow inflation, because the looked-up views exist only once the layout is
        // attached to this panel.
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

    }

    public void setModel(QuestionWrapper model) {
        this.mQuestionWrapper = model;
        // The model and its question are dereferenced directly. Only a missing or empty topic list
        // is checked, and in that case nothing is updated.
        Question question = mQuestionWrapper.question;
        if (question.topic_list == null || question.topic_list.size() == 0) {
            return;
        }
        mTopic = question.topic_list.get(0);
        // A qtype outside 0 to 6 skips the switch, so only the analysis is updated.
        switch (mTopic.qtype) {
            case 0:
            case 1:
            case 2:
            case 3://选择题/判断题
                showChoiceAnswer();
                break;
            case 4://填空题
                showCompletionAnswer();
                break;
            case 5://简答题
            case 6://程序题
                tvRightAnswer.setVisibility(View.GONE);
                tvShortRightAnswer.setVisibility(View.GONE);
                break;
        }
        showTextAnalysis();

    }

    private void showTextAnalysis(){
        // The proxy is built once per topic. While it exists, a later change to analysis_text is
        // not shown.
        if (mTopic.analysisTextProxy==null){
            String analysis = !StringUtils.isEmpty(mTopic.analysis_text)?
                    mTopic.analysis_text:getResources().getString(R.string.analysis_is_null);
            mTopic.analysisTextProxy = new ContentProxy(analysis);
        }
        tvAnalysis.setTitle(getResources().getString(R.string.reference_analysis));
        tvAnalysis.setText(mTopic.analysisTextProxy);
    }
    private void showChoiceAnswer() {
        tvShortRightAnswer.setVisibility(View.GONE);
        tvRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        // For type 3, answer_option is turned into the true or false label. Other choice types
        // strip commas, so "A,C" is shown as "AC".
        if (mTopic.qtype==3){
            showJudging(mTopic.answer_option,tvRightAnswer);
        }else{
            String answer = mTopic.answer_option.replace(",", "");
            tvRightAnswer.setText(answer);
        }
    }

    private void showCompletionAnswer() {
        tvRightAnswer.setVisibility(View.GONE);
        tvShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder right_answer = new StringBuilder();
        // Joins option contents with semicolons, with no trailing separator; options "x", "y" and
        // "z" give "x;y;z".
        for (int i = 0; i < mTopic.option_list.size(); i++) {
            right_answer.append(mTopic.option_list.get(i).content);
            if (i < mTopic.option_list.size() - 1) {
                right_answer.append(";");
            }
        }
        // The joined string is used only when no proxy is cached on the topic yet.
        if (mTopic.answerProxy==null){
            mTopic.answerProxy = new ContentProxy(right_answer.toString());
        }
        tvShortRightAnswer.setText(mTopic.answerProxy);
    }
    /**
     * 显示判断题对错
     */
    private void showJudging(String answer,SolutionChoiceTextView view) {
        // An answer other than exactly "A" or "B" leaves the view's text unchanged.
        if (answer.equals("A")) {
            view.setText("对");
        } else if (answer.equals("B")) {
            view.setText("错");
        }
    }
}
