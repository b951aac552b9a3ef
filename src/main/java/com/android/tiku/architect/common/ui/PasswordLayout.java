/*
 * Password field inflated from a layout that holds an edit text and an eye checkbox. Focus on the
 * field swaps this container's background between focused and normal drawables. Toggling the
 * checkbox switches the text between plain and masked display. Callers read and write the text and
 * attach watchers through the wrapper methods rather than reaching the inner edit text.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PasswordLayout extends LinearLayout {
    private CheckBox checkBox;
    private EditText editText;

    public PasswordLayout(Context context) {
        super(context);
        initView(context);
    }

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so the two ids must exist in the inflated layout;
     * otherwise the listener setup that follows fails on a null view.
     */
    private void initView(Context context) {
        inflate(context, R.layout.edittext_password_layout, this);
        this.checkBox = (CheckBox) findViewById(R.id.cb_eye);
        this.editText = (EditText) findViewById(R.id.et_pwd);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                // The VdsAgent call runs before the background swap on every focus change.
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    PasswordLayout.this.setBackgroundResource(R.drawable.bg_login_edit_focus);
                } else {
                    PasswordLayout.this.setBackgroundResource(R.drawable.bg_login_edit_normal);
                }
            }
        });
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked shows plain text and unchecked masks it. Both branches then put the
                // cursor at the end of the current text.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editText.setSelection(PasswordLayout.this.getEditText().length());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setSelection(PasswordLayout.this.getEditText().length());
                }
            }
        });
    }

    public void setEditText(String txt) {
        this.editText.setText(txt);
    }

    public String getEditText() {
        // Returns a string copy of the current text, so later edits do not change the returned
        // value.
        return this.editText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher wather) {
        // Watchers go straight onto the inner field, so they fire for typing and for setEditText
        // alike.
        this.editText.addTextChangedListener(wather);
    }
}
