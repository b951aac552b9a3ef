/*
 * Shows a four-button question navigation bar: previous, answer card, see answer and next. Each
 * button is a CheckedTextView tagged 1 to 4 inside a clickable RelativeLayout tagged 5 to 8. All
 * public change methods find their button with findViewWithTag, so callers pass these 1-based
 * numbers. Clicks land on the containers and are turned into the four OnItemClickListener
 * callbacks by container id, while resIds keeps each button's current top drawable.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BottomBar extends LinearLayout implements View.OnClickListener, IThemable {
    @BindView(R.id.previous_question)
    CheckedTextView previousQuestion;
    @BindView(R.id.rlyt_previous_question)
    RelativeLayout rlytPreviousQuestion;
    @BindView(R.id.answer_card)
    CheckedTextView answerCard;
    @BindView(R.id.rlyt_answer_card)
    RelativeLayout rlytAnswerCard;
    @BindView(R.id.see_answer)
    CheckedTextView seeAnswer;
    @BindView(R.id.rlyt_see_answer)
    RelativeLayout rlytSeeAnswer;
    @BindView(R.id.next_question)
    CheckedTextView nextQuestion;
    @BindView(R.id.rlyt_next_question)
    RelativeLayout rlytNextQuestion;
    private OnItemClickListener mListener;
    /**
     * Indexed by button tag minus one; init fills it with each button's default selector.
     */
    private int[] resIds = new int[4];

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bottom_question_navi_bar, this, true);
        ButterKnife.bind(this);
        // Tags are boxed Integers and findViewWithTag compares them with equals, so passing the
        // int 3 finds seeAnswer.
        previousQuestion.setTag(1);
        answerCard.setTag(2);
        seeAnswer.setTag(3);
        nextQuestion.setTag(4);

        // Listeners go on the containers, not the text views, so the whole cell is the touch
        // target.
        rlytPreviousQuestion.setOnClickListener(this);
        rlytAnswerCard.setOnClickListener(this);
        rlytSeeAnswer.setOnClickListener(this);
        rlytNextQuestion.setOnClickListener(this);

        rlytPreviousQuestion.setTag(5);
        rlytAnswerCard.setTag(6);
        rlytSeeAnswer.setTag(7);
        rlytNextQuestion.setTag(8);

        resIds[0] = R.drawable.selector_pre_question;
        resIds[1] = R.drawable.selector_answer_card;
        resIds[2] = R.drawable.selector_see_answer;
        resIds[3] = R.drawable.selector_next_question;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * index must be 1 to 4; a 0 or 5 throws ArrayIndexOutOfBoundsException on resIds before any
     * view is touched. For example, changeDrawable(3, id, text) stores id in resIds[2], sets it as
     * seeAnswer's top drawable and replaces its text.
     */
    public void changeDrawable(int index, int id, String text) {
        resIds[index - 1] = id;
        CheckedTextView v = (CheckedTextView) findViewWithTag(index);
        getThemePlugin().applyTopDrawable(v, id);
        changeTextInner(v, text);
    }

    /**
     * A tag with no matching view makes findViewWithTag return null, so setChecked throws
     * NullPointerException.
     */
    public void changeStatus(int index, boolean checked) {
        CheckedTextView v = (CheckedTextView) findViewWithTag(index);
        v.setChecked(checked);
    }

    /**
     * Disabling also removes the container's click listener, so onClick can no longer fire for
     * that cell; enabling reattaches this bar. For example, changeEnable(3, false) disables
     * seeAnswer and detaches rlytSeeAnswer, which carries tag 7.
     */
    public void changeEnable(int indexBtn, boolean enable) {
        CheckedTextView btn = (CheckedTextView) findViewWithTag(indexBtn);
        btn.setEnabled(enable);
        // the clickable container of a button carries the button's tag + 4
        RelativeLayout btnLayout = (RelativeLayout) findViewWithTag(indexBtn + 4);
        if (enable)
            btnLayout.setOnClickListener(this);
        else
            btnLayout.setOnClickListener(null);
    }

    /**
     * Reads the text view's state, which changeEnable keeps in step with the container's listener.
     */
    public boolean isEnable(int index) {
        CheckedTextView v = (CheckedTextView) findViewWithTag(index);
        return v.isEnabled();
    }

    public void changeText(int index, String text) {
        CheckedTextView v = (CheckedTextView) findViewWithTag(index);
        changeTextInner(v, text);
    }

    public void changeTextInner(CheckedTextView v, String text) {
        v.setText(text);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first, so the report happens even when no listener is
        // set.
        VdsAgent.onClick(this, v);
        if (mListener == null)
            return;
        // Container ids map to callbacks: previous goes to onFirstClick, answer card to
        // onSecondClick, see answer to onThirdClick and next to onLastClick. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.rlyt_answer_card:
                mListener.onSecondClick();
                break;
            default:
                break;
            case R.id.rlyt_next_question:
                mListener.onLastClick();
                break;
            case R.id.rlyt_previous_question:
                mListener.onFirstClick();
                break;
            case R.id.rlyt_see_answer:
                mListener.onThirdClick();
                break;
        }
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this, R.color.bottom_bar_bg_color);
        getThemePlugin().applyTextColor(previousQuestion, R.color.bottom_bar_text_color);
        getThemePlugin().applyTextColor(nextQuestion, R.color.bottom_bar_text_color);
        getThemePlugin().applyTextColor(answerCard, R.color.bottom_bar_text_color);
        getThemePlugin().applyTextColor(seeAnswer, R.color.bottom_bar_text_color);
        getThemePlugin().applyTopDrawable(previousQuestion, R.drawable.selector_pre_question);
        getThemePlugin().applyTopDrawable(nextQuestion, R.drawable.selector_next_question);
        getThemePlugin().applyTopDrawable(answerCard, R.drawable.selector_answer_card);
        // Only the see-answer button takes its drawable from resIds, so a drawable set through
        // changeDrawable(3, ...) survives reapplying the theme. The other three go back to their
        // default selectors.
        getThemePlugin().applyTopDrawable(seeAnswer, resIds[2]);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public interface OnItemClickListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();

        void onLastClick();
    }
}
