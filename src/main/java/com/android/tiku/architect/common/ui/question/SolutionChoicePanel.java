/*
 * Shows the options of a choice question as a vertical list of SolutionOptionView rows, one for
 * each entry in the topic's option_list. setModel resets the rows when the option count has
 * changed, then fills them either plainly or with answer analysis. Each row receives an
 * OptionWrapper carrying qtype, index, option and an isRight mark. In analysis mode the mark comes
 * from comparing the option's letter with the comma-separated correct answer and the letters the
 * user chose. Rows are inflated on the first fill and reused by index afterwards.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SolutionChoicePanel extends LinearLayout implements IThemable {


    private Question.Topic topic;
    private TopicAnswer topicAnswer;
    /**
     * Kept in option order, matching this layout's child views.
     */
    private List<SolutionOptionView> children;
    private boolean showAnswer;
    private LayoutInflater mInflater;


    public SolutionChoicePanel(Context context) {
        super(context);
        init(context);
    }

    public SolutionChoicePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionChoicePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.children = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * A null topic leaves the previous rows on screen; showAnswer only selects the fill used for
     * this call.
     */
    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean showAnswer) {
        this.topic = topic;
        this.topicAnswer = topicAnswer;

        if (topic == null) {
            return;
        }
        if (children.size() != topic.option_list.size()) {
            children.clear();
            removeAllViews();
        }

        if (showAnswer) {
            analysisAnswerAndShow();
        } else {
            showOptions();
        }
    }

    /**
     * Rows are inflated once and then reused by index; setModel drops them first when the topic's
     * option count differs.
     */
    private void showOptions() {
        List<Question.Option> options = topic.option_list;

        if (children.size() == 0) {
            for (int i = 0; i < options.size(); i++) {
                SolutionOptionView view = (SolutionOptionView) mInflater.inflate(R.layout.view_solution_option, null);
                view.setModel(getOptionWrapper(i));
                // children and this layout's child views are appended together, so their indexes
                // stay aligned for reuse.
                children.add(view);
                addView(view);
            }
        } else {
            for (int i = 0; i < options.size(); i++) {
                SolutionOptionView view = children.get(i);
                view.setModel(getOptionWrapper(i));
            }
        }
    }

    private void analysisAnswerAndShow() {
        List<Question.Option> options = topic.option_list;
        String answerOption = topic.answer_option;
        // Example: answer_option "A,C" gives the correct list ["A","C"].
        String[] rightAnswerOptions = answerOption.split(",");
        // Stays null when no TopicAnswer was given, so only correct options get marked.
        List<String> userAnswerOptions = null;
        if (topicAnswer != null) {
            userAnswerOptions = topicAnswer.answer;
        }
        List<String> rightAnswerList = Arrays.asList(rightAnswerOptions);

        if (children.size() == 0) {
            for (int i = 0; i < options.size(); i++) {
                SolutionOptionView view = (SolutionOptionView) mInflater.inflate(R.layout.view_solution_option, null);
                view.setModel(getAnalysisOptionWrapper(i, userAnswerOptions, rightAnswerList));
                children.add(view);
                addView(view);
            }
        } else {
            for (int i = 0; i < options.size(); i++) {
                SolutionOptionView view = children.get(i);
                view.setModel(getAnalysisOptionWrapper(i, userAnswerOptions, rightAnswerList));
            }
        }
    }

    private OptionWrapper getOptionWrapper(int i) {
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = i;
        // -1 means the row carries neither a correct mark nor a chosen mark in the plain display.
        optionWrapper.isRight = -1;
        optionWrapper.option = topic.option_list.get(i);
        return optionWrapper;
    }


    // isRight: 2 = correct option, 1 = correct option chosen by the user, 0 = wrong option chosen, -1 = neither
    private OptionWrapper getAnalysisOptionWrapper(int i, List<String> userAnswerOptions, List<String> rightAnswerList) {
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = i;
        // Option letters follow the index, 0 → "A" and 2 → "C", counted from the character code of
        // 'A'.
        String option = String.valueOf((char) (i + 65));

        // Example: correct answer "A,C" with no user answer marks A and C as 2 and every other
        // option as -1.
        if (userAnswerOptions == null || userAnswerOptions.size() == 0) {
            if (rightAnswerList.contains(option)) {
                optionWrapper.isRight = 2;
            } else {
                optionWrapper.isRight = -1;
            }
        } else {
            if (rightAnswerList.contains(option)) {
                optionWrapper.isRight = 2;

                // The chosen-and-correct mark 1 needs is_right 0 or 1; with any other value, a
                // chosen correct option keeps 2.
                if ((topicAnswer.is_right == 0 || topicAnswer.is_right == 1)
                        && userAnswerOptions.contains(option)) {
                    optionWrapper.isRight = 1;
                }
            } else {
                // Example: correct answer "A,C", the user chose ["A","B"] and is_right is 0,
                // giving A 1, B 0, C 2 and D -1.
                if (userAnswerOptions.contains(option)) {
                    optionWrapper.isRight = 0;
                } else {
                    optionWrapper.isRight = -1;
                }
            }
        }
        optionWrapper.option = topic.option_list.get(i);
        return optionWrapper;
    }

    @Override
    public void applyTheme() {


    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }
}
