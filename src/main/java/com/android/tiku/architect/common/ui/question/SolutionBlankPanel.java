/*
 * Shows a fill-in-the-blank question as a vertical list of disabled BlankView rows, one per option
 * of the topic. setModel stores the topic and the user's TopicAnswer and drops every row when the
 * option count has changed. It then either fills the rows with the user's answers or shows the
 * options alone. Rows are inflated on the first fill and reused by index afterwards, so children
 * and this layout's child views stay in the same order.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

public class SolutionBlankPanel extends LinearLayout {


    private Question.Topic topic;
    private TopicAnswer topicAnswer;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in the same order as topic.option_list and as this layout's child views; its size is 0
     * or the option count of the last shown topic.
     */
    private List<BlankView> children;


    public SolutionBlankPanel(Context context) {
        super(context);
        init(context);
    }

    public SolutionBlankPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionBlankPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);
        this.children = new ArrayList<>();
    }


    /**
     * With a null topic the fields are still overwritten but nothing is redrawn, so the previous
     * topic's rows stay on screen. A null topicAnswer is replaced by a placeholder for the topic's
     * id, with is_right -1 and no answer.
     */
    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean showAnswer) {
        this.topic = topic;
        this.topicAnswer = topicAnswer;

        if (topic == null) {
            return;
        }
        if (this.topicAnswer == null) {
            this.topicAnswer = new TopicAnswer();
            this.topicAnswer.id = topic.id;
            this.topicAnswer.is_right = -1;
            this.topicAnswer.answer = null;
        }
        // Example: rows were built for 4 options and the new topic has 3, so all rows are removed
        // and the next fill inflates 3 fresh ones.
        if (children.size() != topic.option_list.size()) {
            children.clear();
            removeAllViews();
        }
        if (showAnswer) {
            analysisAnswerAndShow();
        } else {
            hideAnswer();
        }
    }

    private void analysisAnswerAndShow() {
        List<Question.Option> options = topic.option_list;
        List<String> answer = topicAnswer.answer;
        // Rows are inflated only once; later calls reuse them by index (setModel drops them first
        // when the topic's option count differs).
        if (children.size() == 0) {
            for (int i = 0; i < options.size(); i++) {
                BlankView view = (BlankView) mLayoutInflater.inflate(R.layout.view_blank_view, null);
                // Answers are applied only when their count equals the option count; with 3 blanks
                // and 2 answers, none is set.
                if (answer != null && answer.size() == options.size()) {
                    view.setAnswer(answer.get(i));
                }


                view.setOption(options.get(i), i);
                // Rows are read-only in both display modes.
                view.setEnabled(false);
                children.add(view);
                addView(view);
            }
        } else {
            for (int i = 0; i < options.size(); i++) {
                BlankView view = children.get(i);
                if (answer != null && answer.size() == options.size()) {
                    view.setAnswer(answer.get(i));
                }


                view.setOption(options.get(i), i);
                view.setEnabled(false);

            }
        }
    }

    /**
     * Same inflate-or-reuse pattern as analysisAnswerAndShow, but no user answer is pushed into
     * the rows, and a reused row's earlier answer is cleared.
     */
    private void hideAnswer() {
        List<Question.Option> options = topic.option_list;
        if (children.size() == 0) {
            for (int i = 0; i < options.size(); i++) {
                BlankView view = (BlankView) mLayoutInflater.inflate(R.layout.view_blank_view, null);
                view.setOption(options.get(i), i);
                view.setEnabled(false);
                children.add(view);
                addView(view);
            }
        } else {
            for (int i = 0; i < options.size(); i++) {
                BlankView view = children.get(i);
                view.setOption(options.get(i), i);
                // Clears any answer that a reused row kept from an earlier analysis fill.
                view.setAnswer(null);
                view.setEnabled(false);
            }
        }
    }


}
