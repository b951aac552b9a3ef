/*
 * Vertical list of blank-input rows, one per option of a completion topic, that writes typing back
 * into the wrapper's answers. setData stores the options, wrapper and index, then initView builds
 * or refreshes the rows with the saved texts. Each row's change callback copies every row's text
 * into answers.get(mIndex).blankAnswers. In solution mode the rows are disabled.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空题题目解析显示或提交
 */

public class BlankPanel extends LinearLayout implements BlankView.AnswerChangeListener {
    public static final String TAG = "BlankPanel";

    private List<Question.Option> options;
    private LayoutInflater mLayoutInflater;
    private QuestionWrapper questionWrapper;
    private int mIndex;
    private List<BlankView> mChildren;

    public BlankPanel(Context context) {
        super(context);
        init(context);
    }

    public BlankPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlankPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);

        mChildren = new ArrayList<>();
    }

    /**
     * Uses answer position 0.
     */
    public void setData(List<Question.Option> options, QuestionWrapper questionWrapper) {
        setData(options, questionWrapper, 0);
    }

    public void setData(List<Question.Option> options, QuestionWrapper questionWrapper, int index) {
        // Empty or null input only logs and returns, leaving any rows already shown in place.
        if (options == null || questionWrapper == null || options.size() == 0) {
            LogUtils.d(TAG, "options or answer is null");
            return;
        }

        mIndex = index;
        this.questionWrapper = questionWrapper;
        this.options = options;

        initView();
    }

    private void initView() {
        // The array must hold at least one entry per option, since strings[i] is read for each
        // row.
        String[] strings = questionWrapper.answers.get(mIndex).blankAnswers;

        // Child views are made on the first call and reused after that; they are dropped first
        // when the option count differs.
        if (mChildren.size() != options.size()) {
            mChildren.clear();
            removeAllViews();
        }
        if(mChildren.size() == 0) {
            for (int i = 0; i < options.size(); i++) {
                BlankView blankView
                        = (BlankView) mLayoutInflater.inflate(R.layout.view_blank_view, null);
                blankView.setOption(options.get(i), i);
                blankView.setOnAnswerChangeListener(this);
                blankView.setAnswer(strings[i]);
                // In solution mode each new row is disabled.
                if(questionWrapper.isShowAnswer == 1) {
                    blankView.setEnabled(false);
                }
                mChildren.add(blankView);
                addView(blankView, i);
            }
        } else {
            for(int i = 0; i < options.size(); i++) {
                BlankView blankView = mChildren.get(i);
                blankView.setOption(options.get(i), i);
                // Detached while the text is set, or onAnswerChanged would copy the later
                // children's old texts over this question's answers.
                blankView.setOnAnswerChangeListener(null);
                blankView.setAnswer(strings[i]);
                blankView.setOnAnswerChangeListener(this);
                if(questionWrapper.isShowAnswer == 1) {
                    blankView.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onAnswerChanged() {
        for(int i = 0; i < mChildren.size(); i++) {
            String charSequence = mChildren.get(i).getAnswer();
            questionWrapper.answers.get(mIndex).blankAnswers[i] = charSequence;
        }
    }

}
