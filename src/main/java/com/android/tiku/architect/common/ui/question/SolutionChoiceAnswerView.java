/*
 * Shows the summary under a choice question: the correct answer, the user's answer and a verdict
 * line. init inflates the layout into this view and binds its three child views; titles and answer
 * colours are set in onFinishInflate. setModel picks one of three displays from
 * TopicAnswer.is_right: -1 for no answer, 2 for a correct answer, and any other value for a wrong
 * one. Answers of qtype 3 go through showJudging to become the two judgment words, while other
 * types show option letters with the commas removed.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class SolutionChoiceAnswerView extends RelativeLayout implements IThemable {


    @BindView(R.id.llyt_right_answer)
    SolutionChoiceTextView llytRightAnswer;
    @BindView(R.id.llyt_user_answer)
    SolutionChoiceTextView llytUserAnswer;
    @BindView(R.id.tv_result)
    TextView tvResult;


    private Question.Topic topic;
    private TopicAnswer topicAnswer;


    public SolutionChoiceAnswerView(Context context) {
        super(context);
        init(context);
    }


    public SolutionChoiceAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SolutionChoiceAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_solution_choice_answer, this, true);
        ButterKnife.bind(this);

        applyTheme();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Labels and colours are fixed here, so setModel only changes texts and visibility.
        llytRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        llytUserAnswer.setTitle(getResources().getString(R.string.user_answer));

        llytRightAnswer.setTextColor(R.color.solution_view_text_answer_correct);
        llytUserAnswer.setTextColor(R.color.solution_view_text_answer_wrong);
    }


    /**
     * The stored topicAnswer is the caller's object, not the placeholder built below when it is
     * null. An answer list that is null or empty forces is_right to -1 on the caller's own
     * TopicAnswer, so that answer is then shown as unanswered.
     */
    public void setModel(Question.Topic topic, TopicAnswer topicAnswer) {
        this.topic = topic;
        this.topicAnswer = topicAnswer;

        if (topic == null) {
            return;
        }
        if (topicAnswer == null) {
            topicAnswer = new TopicAnswer();
            topicAnswer.is_right = -1;
        } else {

            if (topicAnswer.answer == null || topicAnswer.answer.size() == 0) {
                //如果用户答案为空，那么显示正确答案即可
                topicAnswer.is_right = -1;
            }

        }


        if (topicAnswer != null && (topicAnswer.is_right == -1 || topicAnswer.is_right == 2)) {
            if (topic.qtype == 3) {
                showJudging(topic.answer_option, llytRightAnswer);
            } else {
                // Example: answer_option "A,C" is shown as "AC".
                String answer = topic.answer_option.replace(",", "");
                llytRightAnswer.setText(answer);
            }
            if (topicAnswer == null || topicAnswer.is_right ==-1) {
                llytUserAnswer.setVisibility(VISIBLE);
                llytUserAnswer.setText(getResources().getString(R.string.question_user_no_answer));
                tvResult.setText("");
            } else {
                if (topicAnswer.is_right == 2) {
                    tvResult.setText(getResources().getString(R.string.your_answer_is_true));
                    llytUserAnswer.setVisibility(GONE);
                }
            }

        } else {
            // Reached for any is_right other than -1 and 2. The user answer row is made visible
            // again in case an earlier correct topic hid it.
            llytUserAnswer.setVisibility(VISIBLE);
            if (topic.qtype == 3) {
                showJudging(topic.answer_option, llytRightAnswer);
                // Only the first user answer is shown for qtype 3.
                showJudging(topicAnswer.answer.get(0), llytUserAnswer);
            } else {
                String answer = topic.answer_option.replace(",", "");
                llytRightAnswer.setText(answer);
                StringBuilder builder = new StringBuilder();
                // User answers are joined without separators, so ["A","B"] becomes "AB".
                for (int i = 0; i < topicAnswer.answer.size(); i++) {
                    builder.append(topicAnswer.answer.get(i));
                }
                llytUserAnswer.setText(builder.toString());
            }

            tvResult.setText(getResources().getString(R.string.your_answer_is_wrong));
        }


    }

    /**
     * Hides both the user answer row and the verdict. A later setModel makes the user row visible
     * again, but never the verdict.
     */
    public void hideUserAnswer() {
        if (llytUserAnswer != null) {
            llytUserAnswer.setVisibility(GONE);
        }
        if (tvResult != null) {
            tvResult.setVisibility(GONE);
        }
    }


    /**
     * Maps "A" and "B" to the two judgment words; any other value leaves the previous text in
     * place.
     */
    private void showJudging(String answer,SolutionChoiceTextView solutionChoiceTextView) {
        if (answer.equals("A")) {
                        solutionChoiceTextView.setText("对");
        } else if (answer.equals("B")) {
            solutionChoiceTextView.setText("错");
        }
    }


    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(tvResult, R.color.text_content);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }
}
