/*
 * Draws one option as a themed box around a CheckedTextView icon whose checked state is the
 * option's selection. setModel stores an OptionWrapper and a showAnswer flag and restyles at once
 * through applyTheme. Without showAnswer the icon shows the option's seq text with selector
 * drawables picked by qtype; with showAnswer it shows the letter for the index and a fixed
 * drawable picked from the isRight state. BOptionPanel reads and sets the checked state directly
 * while the user answers.
 */
package com.lorlanex.android.tiku.common.ui.question;

import com.android.tiku.architect.common.ui.question.OptionWrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;

public class BOptionView extends FrameLayout implements IThemable {

    /**
     * Review states carried in OptionWrapper.isRight; only the qtype 1 and 2 path has a case for
     * ISRIGHT_HALF_TRUE.
     */
    public static final int ISRIGHT_FALSE = 0;
    public static final int ISRIGHT_UNCHECK = -1;
    public static final int ISRIGHT_HALF_TRUE = 1;
    public static final int ISRIGHT_TRUE = 2;

    private CheckedTextView mChkTvIcon;
    /**
     * Set by setModel; applyTheme reads it to choose between answer-mode and review-mode styling.
     */
    private boolean mShowAnswer;
    private OptionWrapper mOptionWrapper;
    private final String A = "A";
    private final String B = "B";
    private final String C = "C";
    private final String D = "D";
    private final String E = "E";

    public BOptionView(Context context) {
        super(context);
        init(context);
    }

    public BOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public void init(Context context) {
        // Inflates the option layout into this view itself and keeps its icon view, which starts
        // unchecked.
        LayoutInflater.from(context)
                .inflate(R.layout.view_choice_b_question_option, this, true);
        mChkTvIcon = (CheckedTextView) findViewById(R.id.ctv_option_icon);
        setChecked(false);
    }

    /**
     * Needs setModel to have stored a wrapper first.
     */
    public int getType() {
        return mOptionWrapper.qtype;
    }

    public boolean isChecked() {
        return mChkTvIcon.isChecked();
    }

    /**
     * Only the icon holds the checked state; the outer FrameLayout is not changed.
     */
    public void setChecked(boolean isChecked) {
        mChkTvIcon.setChecked(isChecked);
    }

    /**
     * A null wrapper is ignored, keeping the previous model and showAnswer flag.
     */
    public void setModel(final OptionWrapper optionWrapper, boolean showAnswer) {
        if (optionWrapper == null)
            return;
        mOptionWrapper = optionWrapper;
        mShowAnswer = showAnswer;
        applyTheme();
    }

    @Override
    public void applyTheme() {
        // The outer background is set in both modes before the icon is styled.
        getThemePlugin().applyBackground(this, R.drawable.selector_option_item_bg);
        if (!mShowAnswer) {
            mChkTvIcon.setText(mOptionWrapper.option.seq);
            // In answer mode qtypes 0 and 3 share the single-choice selectors and 1 and 2 the
            // multi-choice ones; any other qtype keeps the icon's current drawables.
            switch (mOptionWrapper.qtype) {
                case 0:
                case 3:
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.selector_choice_option);
                    getThemePlugin().applyTextColor(mChkTvIcon, R.drawable.selector_choice_option_text);
                    break;
                case 1:
                case 2:
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.selector_mult_choice_option);
                    getThemePlugin().applyTextColor(mChkTvIcon, R.drawable.selector_choice_option_text);
                    break;
            }
        } else {
            if (mOptionWrapper != null) {
                switch (mOptionWrapper.qtype) {
                    case 0:
                        showSingleChoice();
                        break;
                    case 1:
                    case 2:
                        showMultipleChoice();
                        break;
                    case 3:
                        showJudging();
                        break;
                }
            }
        }
    }

    private void showSingleChoice() {
        // The letter comes from the index, so index 2 shows "C", replacing the seq text used in
        // answer mode. ISRIGHT_HALF_TRUE has no case here, so for that value only the letter is
        // set.
        mChkTvIcon.setText((char)('A' + mOptionWrapper.index) + "");
        switch (mOptionWrapper.isRight) {
            case ISRIGHT_UNCHECK:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_unchecked);
                getThemePlugin().applyTextColor(mChkTvIcon, R.drawable.selector_choice_option_text);
                mChkTvIcon.setChecked(false);
                break;
            case ISRIGHT_FALSE:
                // A wrong pick clears the letter and checks the icon, leaving the drawable to mark
                // it.
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_false_user);
                mChkTvIcon.setText(null);
                mChkTvIcon.setChecked(true);
                break;
            case ISRIGHT_TRUE:
                //用户选择的答案是 正确项
                if (mOptionWrapper.isUserAnswer()) {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_true_user);
                    mChkTvIcon.setText(null);
                } else {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_true);
                    getThemePlugin().applyTextColor(mChkTvIcon, R.color.dn_answer_right_text_color);
                }
                // Right options are checked whether or not the user chose them; only the drawable
                // and the cleared letter set a chosen right option apart.
                mChkTvIcon.setChecked(true);
                break;
        }
    }

    private void showJudging() {
        // Same state mapping and drawables as showSingleChoice, again with no case for
        // ISRIGHT_HALF_TRUE.
        mChkTvIcon.setText((char)('A' + mOptionWrapper.index) + "");
        switch (mOptionWrapper.isRight) {
            case ISRIGHT_UNCHECK:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_unchecked);
                getThemePlugin().applyTextColor(mChkTvIcon, R.drawable.selector_choice_option_text);
                mChkTvIcon.setChecked(false);
                break;
            case ISRIGHT_FALSE:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_false_user);
                mChkTvIcon.setText(null);
                mChkTvIcon.setChecked(true);
                break;
            case ISRIGHT_TRUE:
                //用户选择的答案是 正确项
                if (mOptionWrapper.isUserAnswer()) {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_true_user);
                    mChkTvIcon.setText(null);
                } else {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_option_checked_true);
                    getThemePlugin().applyTextColor(mChkTvIcon, R.color.dn_answer_right_text_color);
                }
                mChkTvIcon.setChecked(true);
                break;
        }
    }

    private void showMultipleChoice() {
        mChkTvIcon.setText((char)('A' + mOptionWrapper.index) + "");
        // Unlike the other two review paths, this switch handles ISRIGHT_HALF_TRUE, drawing it
        // with the same drawable and cleared letter as a chosen ISRIGHT_TRUE option.
        switch (mOptionWrapper.isRight) {
            case ISRIGHT_UNCHECK:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_muti_option_unchecked);
                getThemePlugin().applyTextColor(mChkTvIcon, R.drawable.selector_choice_option_text);
                mChkTvIcon.setChecked(false);
                break;
            case ISRIGHT_FALSE:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_muti_option_checked_false);
                mChkTvIcon.setChecked(true);
                mChkTvIcon.setText(null);
                break;
            case ISRIGHT_HALF_TRUE:
                getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_muti_option_checked_true_user);
                mChkTvIcon.setText(null);
                mChkTvIcon.setChecked(true);
                break;
            case ISRIGHT_TRUE:
                //该项被用户选择（答对）
                if (mOptionWrapper.isUserAnswer()) {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_muti_option_checked_true_user);
                    mChkTvIcon.setText(null);
                } else {
                    getThemePlugin().applyBackground(mChkTvIcon, R.drawable.bg_question_muti_option_checked_true);
                    getThemePlugin().applyTextColor(mChkTvIcon, R.color.dn_answer_right_text_color);
                }
                mChkTvIcon.setChecked(true);
                break;
            // Any other state keeps the letter but leaves the drawables and checked state as they
            // were.
            default:
                break;
        }
    }

}
