/*
 * Presents one fill-in-the-blank answer slot: a label naming the blank and an edit box holding the
 * typed answer. Every constructor inflates and binds the layout once. After that, the edit box
 * reports each text change to an optional AnswerChangeListener, so a host can call getAnswer
 * whenever it is told something changed. Theme colours and the day or night background are applied
 * at construction and again whenever applyTheme is called.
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

import com.android.tiku.architect.model.Question;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class BlankView extends LinearLayout implements TextWatcher, IThemable {
	@BindView(R.id.tv_blank_index)
	TextView tvBlankIndex;
	@BindView(R.id.edtv_blank_input_answer)
	EditText edtvBlankInputAnswer;
	private Question.Option mOption;
	private int index;

	public BlankView(Context context) {
		super(context);
		init(context);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BlankView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_blank_question_option, this, true);
		ButterKnife.bind(this);
		// Registering this view as its own TextWatcher routes edits to onTextChanged, which
		// forwards them to the listener.
		edtvBlankInputAnswer.addTextChangedListener(this);
		applyTheme();
	}

	private AnswerChangeListener mAnswerChangeListener;

	/**
	 * Only one listener is kept: a later call replaces the earlier one, and null stops
	 * notifications.
	 */
	public void setOnAnswerChangeListener(AnswerChangeListener listener) {
		this.mAnswerChangeListener = listener;
	}

	@Override
	public void setEnabled(boolean enable) {
		edtvBlankInputAnswer.setHint("");
		edtvBlankInputAnswer.setEnabled(false);
		super.setEnabled(enable);
	}

    /**
     * The index is shown as given, so setOption(option, 2) labels the blank "[填空题2]".
     */
    public void setOption(Question.Option option, int index) {
		mOption = option;
		tvBlankIndex.setText("[填空题" + index + "]");
	}

	/**
	 * Replacing the text goes through the TextWatcher, so the listener also hears about answers
	 * restored by code, not only typed ones.
	 */
	public void setAnswer(String answer) {
		edtvBlankInputAnswer.setText(answer);
	}

	public String getAnswer() {
		return edtvBlankInputAnswer.getText().toString();
	}

	@Override
	public boolean isThemeEnable() {
		return true;
	}

	@Override
	public void applyTheme() {
		getThemePlugin().applyTextColor(tvBlankIndex, R.color.question_paragraph_title_color);
		getThemePlugin().applyTextColor(edtvBlankInputAnswer, R.color.question_view_edit_text_text_color);
		// Any theme other than DAY falls into the night branch, which picks the night hint colour
		// and background drawable.
		if (getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY) {
			edtvBlankInputAnswer.setHintTextColor(getResources()
					.getColor(R.color.question_view_edit_text_hint_text_color));
			edtvBlankInputAnswer.setBackgroundResource(R.drawable.shape_blank_input_eidt_bg);
		} else {
			edtvBlankInputAnswer.setHintTextColor(getResources()
					.getColor(R.color.question_view_edit_text_hint_text_color_night));
			edtvBlankInputAnswer.setBackgroundResource(R.drawable.shape_blank_input_edit_bg_night);
		}
	}

	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every change with no payload; the listener must call getAnswer to see the new
		// text.
		if (mAnswerChangeListener != null)
			mAnswerChangeListener.onAnswerChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public interface AnswerChangeListener {
		void onAnswerChanged();
	}
}
