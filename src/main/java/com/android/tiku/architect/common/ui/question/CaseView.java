/*
 * Shows one answer text field tied to a QuestionWrapper.Answer. setData fills the field from the
 * answer's first blank answer, and each later edit is written back through the TextWatcher
 * callbacks, which the view registers on itself. The theme colour is applied once, when the view
 * is built.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

/**
 * Free-text answer box of a short-answer or case question; the text is kept as the answer's only
 * blank answer.
 */
public class CaseView extends LinearLayout implements TextWatcher, IThemable {
    @BindView(R.id.edtv_case_input_answer)
    EditText edtvCaseInputAnswer;
    @BindView(R.id.text_tips)
    TextView text_tips;
    private QuestionWrapper.Answer mAnswer;

    public CaseView(Context context) {
        this(context, null);
    }

    public CaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_case_view, this, true);
        // Binding must come before the listener and theme calls, because both use the bound
        // EditText.
        ButterKnife.bind(this);
        edtvCaseInputAnswer.addTextChangedListener(this);
        applyTheme();
    }

    public void setData(QuestionWrapper.Answer answer) {
        // Clearing the answer first stops the setText call below, which fires afterTextChanged,
        // from writing the shown text back into the old answer or the new one.
        mAnswer = null;
        // A null answer, or one with no blank answers, shows an empty field.
        edtvCaseInputAnswer.setText(answer != null && answer.blankAnswers != null && answer.blankAnswers.length > 0 ? answer.blankAnswers[0] : "");
        mAnswer = answer;
    }

    public void setEnable(boolean enable) {
        edtvCaseInputAnswer.setEnabled(enable);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(edtvCaseInputAnswer, R.color.question_view_edit_text_text_color);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mAnswer != null) {
            // Each edit replaces the whole array with one element, so any later blank answers are
            // dropped. An emptied field stores an empty string.
            mAnswer.blankAnswers = new String[]{s.toString()};
        }
    }
}
