/*
 * Adds nothing to AppCompatEditText; the three constructors pass through so the field can be built
 * in code or inflated from XML, with or without a style.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field of the sign-in forms (phone, code, user name, password).
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
