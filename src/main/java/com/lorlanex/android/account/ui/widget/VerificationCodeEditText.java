/*
 * The constructor limits input to digits, caps the length at FIGURES with a LengthFilter, and
 * installs a TextWatcher. That watcher passes changes to the single listener given to
 * setOnVerificationCodeChangedListener. Changes made before a listener is set are not reported to
 * anyone.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for the 6-figure SMS code: digits only, at most 6, and the screen hears when all 6 are
 * typed.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private static final int FIGURES = 6;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input, whether typed or pasted, is cut to six characters, so six is the longest
        // text afterTextChanged ever sees.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at change time, so null just means none is set yet. This
                // fires on every change that leaves six digits, so replacing one digit of a full
                // code reports the new code again.
                if (listener != null && s.length() == FIGURES) {
                    listener.onInputCompleted(s);
                }
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
