/*
 * Shows the statement of a question and, for single-topic questions, the answer panel that fits
 * its type. setModel stores the question, and initQuestion chooses what to show. Multi-topic
 * questions, and type 5 or 6 questions with their own content, show only the question content with
 * both answer panels hidden. Otherwise the first topic's qtype decides which panel is filled and
 * which is hidden. Statement text goes through a ContentProxy cached on the question, which
 * renders into the statement view.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.common.ui.question.SolutionBlankPanel;
import com.android.tiku.architect.common.ui.question.SolutionChoicePanel;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;

public class QRQuestionPanel extends RelativeLayout {
    /**
     * Proxy that last rendered the statement.
     */
    private ContentProxy mContentProxy;
    @BindView(R.id.itv_statement)
    ImageTextView itvStatement;

    @BindView(R.id.index_divider)
    View indexDivider;
    @BindView(R.id.llyt_solution_choice_panel)
    SolutionChoicePanel llytSolutionChoicePanel;
    @BindView(R.id.llyt_solution_blank_panel)
    SolutionBlankPanel llytSolutionBlankPanel;
    private QuestionWrapper mModel;
    private Question mQuestion;
    private Context mContext;

    public QRQuestionPanel(Context context) {
        super(context);
        init(context);
    }

    public QRQuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRQuestionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_qr_quesiton_panel, this, true);
        ButterKnife.bind(this);

    }


    public void setModel(QuestionWrapper model) {
        // A null model or question leaves the panel as it was.
        if (model == null || model.question == null) {
            return;
        }
        this.mQuestion = model.question;

        initQuestion();

    }

    private void initQuestion() {
        // With no topics nothing is shown, even for a multi-topic question that has content.
        if (mQuestion.topic_list == null || mQuestion.topic_list.size() <= 0) {
            return;
        }

        Question.Topic topic = mQuestion.topic_list.get(0);
        // && binds tighter than ||, so is_multi 1 alone is enough, while types 5 and 6 also need
        // non-empty question content.
        if (mQuestion.is_multi == 1 || (mQuestion.qtype == 6||mQuestion.qtype==5) && !StringUtils.isEmpty(mQuestion.content)) {//综合题
            llytSolutionChoicePanel.setVisibility(View.GONE);
            llytSolutionBlankPanel.setVisibility(View.GONE);
            showStatement(mQuestion.content);
        } else {
            int qtype = topic.qtype;
            showAnswerAndSolution(topic, qtype);
        }

    }


    /**
     * 显示题干内容
     */
    private void showStatement(String stem) {
        // Created once per question and reused by later calls, whatever stem they pass.
        if (mQuestion.contentProxy == null) {
            mQuestion.contentProxy = new ContentProxy(stem);
        }
        mContentProxy = mQuestion.contentProxy;
        // The statement view is tagged with the type label from ExerciseDataConverter before the
        // proxy renders into it.
        itvStatement.setTag(ExerciseDataConverter.getQuestionTypeLabel(mQuestion.qtype));
        mContentProxy.setView(itvStatement);
    }

    /**
     * 显示答案解析
     */
    private void showAnswerAndSolution(Question.Topic topic, int qtype) {
        // Types 0 to 3 fill the choice panel with true as the third argument, and type 4 fills the
        // blank panel with false. Types 5 and 6 hide both panels. Any other value shows no
        // statement and leaves both panels unchanged.
        switch (qtype) {
            case 0://单选/双选
            case 1://单选/双选
            case 2://单选/双选
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(View.GONE);
                llytSolutionChoicePanel.setModel(topic, null, true);
                break;
            case 3://判断题
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(View.GONE);
                llytSolutionChoicePanel.setModel(topic, null, true);
                break;
            case 4://填空
                showStatement(topic.content);
                llytSolutionChoicePanel.setVisibility(View.GONE);
                llytSolutionBlankPanel.setModel(topic, null, false);
                break;
            case 5://简答
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                break;
            case 6://程序

                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                break;
        }

    }


}
