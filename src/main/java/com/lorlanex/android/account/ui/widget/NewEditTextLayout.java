/*
 * Horizontal row of a single-line text field that takes all spare width, a clear button, and a
 * show/hide box that is hidden until setIsShowVisible(true). Toggling the box switches the field
 * between plain and masked text and reports the new state to the listener.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A text field with a clear button and, for passwords, a show/hide box.
 */
public class NewEditTextLayout extends LinearLayout {

    public interface OnEditViewClickListener {
        void onVisibleCheckBox(boolean isChecked);
    }

    private final EditText editText;
    private final ImageView clearImageView;
    private final CheckBox visibleCheckBox;
    private OnEditViewClickListener listener;

    public NewEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearImageView = new ImageView(context);
        clearImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts INVISIBLE rather than GONE, so its space is kept and the field's width does not
        // change when it appears.
        clearImageView.setVisibility(INVISIBLE);
        // Clearing sets the text to null, which leaves the field empty.
        clearImageView.setOnClickListener(v -> editText.setText(null));
        addView(clearImageView);
        visibleCheckBox = new CheckBox(context);
        // Hidden by default; only setIsShowVisible(true) offers it.
        visibleCheckBox.setVisibility(GONE);
        visibleCheckBox.setOnCheckedChangeListener((button, checked) -> {
            // Checked shows the text plainly, unchecked masks it; the field keeps its default look
            // until the box is first toggled.
            editText.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Moves the cursor to the end of the text after the switch.
            editText.setSelection(editText.getText().length());
            if (listener != null) {
                listener.onVisibleCheckBox(checked);
            }
        });
        addView(visibleCheckBox);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getClearImageView() {
        return clearImageView;
    }

    public CheckBox getVisibleCheckBox() {
        return visibleCheckBox;
    }

    /** Whether the show/hide box is offered at all. */
    public void setIsShowVisible(boolean show) {
        // Uses GONE when hidden, so the box takes no space in the row.
        visibleCheckBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnEditViewClickListener(OnEditViewClickListener listener) {
        this.listener = listener;
    }
}
