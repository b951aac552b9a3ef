/*
 * Builds one OptionView per option of a topic. In answer mode it keeps the picked positions in
 * answerArray and in the Answer in step. setData parses the stored option answers into indexes,
 * rebuilds the rows with click handling and checks the stored picks; each tap then updates the
 * checks, answerArray and the Answer. setModel with showAnswer rebuilds the rows without click
 * handling and marks each option by comparing the right-answer letters with the user's letters in
 * topicAnswer.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical list of OptionViews for a choice question. setData shows it for answering and writes
 * the picks into the Answer; setModel with showAnswer shows the analysis (right/wrong) state.
 */
public class OptionPanel extends LinearLayout implements View.OnClickListener, IThemable {

    private Question.Topic topic;
    private TopicAnswer topicAnswer;
    private QuestionWrapper.Answer answer;
    /**
     * Zero-based indexes of the options picked so far; index 0 is option A.
     */
    private List<Integer> answerArray;
    private int qtype;
    private final List<OptionView> mChildren = new ArrayList<>();

    public OptionPanel(Context context) {
        this(context, null);
    }

    public OptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(Question.Topic topic, QuestionWrapper.Answer answer, ViewPager viewPager) {
        // Missing data leaves the existing rows and fields untouched.
        if (topic == null || answer == null || topic.option_list == null || topic.option_list.size() == 0) {
            return;
        }
        this.topic = topic;
        this.answer = answer;
        // qtype is taken from the answer rather than the topic, and onClick uses it to choose
        // single or multiple selection.
        qtype = answer.qtype;
        answerArray = ExerciseDataConverter.parseAnswerToIndexes(answer.optionAnswers);
        build(false, null);
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).setChecked(answerArray.contains(i));
        }
    }

    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean showAnswer, ViewPager viewPager) {
        this.topic = topic;
        this.topicAnswer = topicAnswer;
        if (topic == null || topic.option_list == null) {
            return;
        }
        if (showAnswer) {
            // answer_option is split on commas into letters, e.g. "A,C" gives A and C. With
            // showAnswer false, nothing is rebuilt.
            build(true, Arrays.asList(topic.answer_option.split(",")));
        }
    }

    private void build(boolean showAnswer, List<String> right) {
        // Clearing both the list and the child views makes every call a full rebuild.
        mChildren.clear();
        removeAllViews();
        List<String> user = topicAnswer == null ? null : topicAnswer.answer;
        for (int i = 0; i < topic.option_list.size(); i++) {
            OptionView view = (OptionView) LayoutInflater.from(getContext()).inflate(R.layout.view_option_view, this, false);
            OptionWrapper wrapper = new OptionWrapper();
            wrapper.qtype = topic.qtype;
            wrapper.index = i;
            wrapper.option = topic.option_list.get(i);
            wrapper.isRight = -1;
            if (showAnswer) {
                String option = String.valueOf((char) ('A' + i));
                boolean picked = user != null && user.contains(option);
                // Letter i is 'A' + i. A right option the user picked gets 1, a right one not
                // picked gets 2, a wrong one picked gets 0, and any other gets -1. For example,
                // right A,C and picked A,B marks A 1, B 0, C 2 and D -1.
                wrapper.isRight = right.contains(option) ? (picked ? 1 : 2) : (picked ? 0 : -1);
            }
            // The tag holds the index so onClick can recover the position.
            view.setTag(i);
            view.setOnClickListener(showAnswer ? null : this);
            view.setModel(wrapper, showAnswer);
            mChildren.add(view);
            addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        OptionView optionView = (OptionView) view;
        int pos = (int) optionView.getTag();
        // Types 0 and 3 are single choice: every row is cleared and only the tapped one stays
        // checked.
        if (qtype == 0 || qtype == 3) {
            for (OptionView child : mChildren) {
                child.setChecked(false);
            }
            answerArray.clear();
            optionView.setChecked(true);
            answerArray.add(pos);
        } else if (qtype == 1 || qtype == 2) {
            optionView.setChecked(!optionView.isChecked());
            if (optionView.isChecked()) {
                answerArray.add(pos);
            } else {
                // Removing by Integer value drops the position itself rather than the element at
                // that list index.
                answerArray.remove(Integer.valueOf(pos));
            }
        }
        // The Answer is rewritten after every tap, even for a qtype outside 0 to 3, which changes
        // no check.
        ExerciseDataConverter.setOptionAnswers(answer, answerArray);
    }

    @Override
    public void applyTheme() {
        for (OptionView child : mChildren) {
            child.applyTheme();
        }
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
