/*
 * Shows a question's header: a title, the current position as an index plus "/count", and two
 * divider lines, with a background and text colours chosen from the exercise-mode flag and a
 * result code. Construction inflates the layout, binds the child views and applies the theme once,
 * while the defaults still select the unanswered style. setIsExercise only stores the flag, so the
 * colours change only when setStatus or refreshTitleBackground runs afterwards. setStatus repaints
 * only outside exercise mode.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;

/**
 * 题干的标题
 */

public class QuestionIndex extends RelativeLayout implements IThemable {

    @BindView(R.id.v_divider_top)
    View vDividerTop;
    @BindView(R.id.v_divider_bottom)
    View vDividerBottom;

    @BindView(R.id.tv_exercise_title)
    TextView tvExerciseTitle;
    @BindView(R.id.tv_exercise_question_index)
    TextView tvExerciseQuestionIndex;
    @BindView(R.id.tv_exercise_question_count)
    TextView tvExerciseQuestionCount;

    //题目是否正确
    private int isRight = 0;
    /**
     * Starts true, so the first paint from the constructor always uses the unanswered colours.
     */
    private boolean isExercise = true;

    public QuestionIndex(Context context) {
        super(context);
        init(context);
    }

    public QuestionIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout to this view, so the bound children live inside it; binding must
        // follow the inflate and come before applyTheme, which touches those children.
        LayoutInflater.from(context).inflate(R.layout.view_question_index, this, true);
        ButterKnife.bind(this);
        applyTheme();
    }

    public void setStatus(int isRight) {
        this.isRight = isRight;
        // Every value, listed or not, takes the same path: the code is stored, and the title is
        // repainted only when not in exercise mode.
        switch (isRight) {
            case -1:
            case 1:
            case 2:
            default:
                if (!isExercise) {
                    refreshTitleBackground();
                }
                break;
        }
    }

    public void setIsExercise(boolean isExercise) {
        this.isExercise = isExercise;
    }

    public void setTitle(String title) {
        tvExerciseTitle.setText(title);
    }

    public void refreshTitleBackground() {
        updateTitleColor();
    }

    /**
     * 设置当前的位置
     *
     * @param index index
     * @param count count
     */
    public void setIndex(int index, int count) {
        // Only the pair 0,0 hides both counters; the other branch sets text alone and leaves
        // visibility as it is. For example, setIndex(3, 10) shows "3" and "/10".
        if (index == 0 && count == 0) {
            tvExerciseQuestionIndex.setVisibility(GONE);
            tvExerciseQuestionCount.setVisibility(GONE);
            return;
        }
        tvExerciseQuestionIndex.setText(String.valueOf(index));
        tvExerciseQuestionCount.setText("/" + count);
    }

    /**
     * 设置当前的位置
     *
     * @param index index
     * @param count count
     */
    public void setIndex(String index, int count) {
        // Works like the int form, but the index text is shown exactly as given; an empty index
        // with count 0 hides both counters.
        if (StringUtils.isEmpty(index) && count == 0) {
            tvExerciseQuestionIndex.setVisibility(GONE);
            tvExerciseQuestionCount.setVisibility(GONE);
            return;
        }
        tvExerciseQuestionIndex.setText(index);
        tvExerciseQuestionCount.setText("/" + count);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(vDividerBottom, R.color.question_divider);
        getThemePlugin().applyBackground(vDividerTop, R.color.question_divider);
        updateTitleColor();
    }

    private void updateTitleColor() {
        // Exercise mode or code -1 use the themed unanswered colours. Otherwise code 2 gives the
        // right colour and 0 or 1 the wrong colour, both with white text. Any other code, such as
        // 5, leaves the previous colours untouched.
        if (isExercise || isRight == -1) {
            getThemePlugin().applyBackground(this, R.color.solution_title_unanswer_color);
            getThemePlugin().applyTextColor(tvExerciseTitle, R.color.question_panel_container_title_text_color);
            getThemePlugin().applyTextColor(tvExerciseQuestionIndex, R.color.question_index_text_emph);
            getThemePlugin().applyTextColor(tvExerciseQuestionCount, R.color.question_index_text_description);
        } else {
            if (isRight == 2) {
                getThemePlugin().applyBackground(this, R.color.solution_title_right_color);
                tvExerciseTitle.setTextColor(Color.WHITE);
                tvExerciseQuestionIndex.setTextColor(Color.WHITE);
                tvExerciseQuestionCount.setTextColor(Color.WHITE);
            } else if (isRight == 0 || isRight == 1) {
                getThemePlugin().applyBackground(this, R.color.solution_title_wrong_color);
                tvExerciseTitle.setTextColor(Color.WHITE);
                tvExerciseQuestionIndex.setTextColor(Color.WHITE);
                tvExerciseQuestionCount.setTextColor(Color.WHITE);
            }
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }
}
