/*
 * Inflates the option row and keeps the icon's look in step with the OptionWrapper given to
 * setModel. setModel stores the wrapper and the mode, calls applyTheme to draw the letter and the
 * icon background, then hands the option content to a ContentProxy that fills the content view.
 * The checked state lives only in the CheckedTextView, which OptionPanel reads and sets through
 * isChecked and setChecked.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.android.tiku.architect.model.ContentProxy;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

/**
 * One option row of a choice question: a lettered check icon and the option's content. In answer
 * mode the icon follows the checked state; with showAnswer it shows the isRight state.
 */
public class OptionView extends RelativeLayout implements IThemable {

    private CheckedTextView mTvIcon;
    private ImageTextView mItvContent;
    private OptionWrapper mModel;
    private boolean mShowAnswer;

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_choice_solution_option, this, true);
        mTvIcon = (CheckedTextView) findViewById(R.id.iv_option_icon);
        mItvContent = (ImageTextView) findViewById(R.id.itv_option_content);
    }

    public void setModel(OptionWrapper model, boolean showAnswer) {
        if (model == null) {
            return;
        }
        mModel = model;
        mShowAnswer = showAnswer;
        applyTheme();
        if (model.option != null) {
            // The proxy is made once and stored on the option itself, so later rows built for the
            // same option reuse it.
            if (model.option.contentProxy == null) {
                model.option.contentProxy = new ContentProxy(model.option.content);
            }
            model.option.contentProxy.setView(mItvContent);
        }
    }

    public boolean isChecked() {
        return mTvIcon.isChecked();
    }

    public void setChecked(boolean checked) {
        mTvIcon.setChecked(checked);
    }

    @Override
    public void applyTheme() {
        // The row background and the content theme are applied even before a model is set; the
        // letter and the icon need the model.
        getThemePlugin().applyBackground(this, R.drawable.selector_option_item_bg);
        mItvContent.applyTheme();
        if (mModel == null) {
            return;
        }
        // Index 0 gives A, and index 2 gives C.
        mTvIcon.setText(String.valueOf((char) ('A' + mModel.index)));
        // Types 1 and 2 use the multiple-choice icon drawables; all other types use the
        // single-choice ones.
        boolean mult = mModel.qtype == 1 || mModel.qtype == 2;
        // In answer mode the text colour selector follows the checked state, which OptionPanel
        // sets after setModel.
        if (!mShowAnswer) {
            getThemePlugin().applyBackground((View) mTvIcon, mult ? R.drawable.bg_question_muti_option_unchecked : R.drawable.bg_question_option_unchecked);
            getThemePlugin().applyTextColor(mTvIcon, R.drawable.selector_choice_option_text);
            return;
        }
        switch (mModel.isRight) {
            // Values 1 and 2 both draw the right-answer icon and show it checked.
            case 2:
            case 1:
                getThemePlugin().applyBackground((View) mTvIcon, mult ? R.drawable.bg_question_muti_option_checked_true : R.drawable.bg_question_option_checked_true);
                mTvIcon.setChecked(true);
                break;
            // Value 0 draws the wrong-answer icon, also checked.
            case 0:
                getThemePlugin().applyBackground((View) mTvIcon, mult ? R.drawable.bg_question_muti_option_checked_false : R.drawable.bg_question_option_checked_false);
                mTvIcon.setChecked(true);
                break;
            // Value -1, or any other value, draws the unchecked icon and clears the check.
            default:
                getThemePlugin().applyBackground((View) mTvIcon, mult ? R.drawable.bg_question_muti_option_unchecked : R.drawable.bg_question_option_unchecked);
                getThemePlugin().applyTextColor(mTvIcon, R.drawable.selector_choice_option_text);
                mTvIcon.setChecked(false);
                break;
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
