/*
 * Builds a dialog with two buttons. It replaces the base content area with a left and a right
 * button and reports which one was pressed.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qiyukf.unicorn.R;

final class DoubleButtonDialogBuilder extends DialogBuilder<DoubleButtonDialogBuilder> implements View.OnClickListener {

    private Button leftButton;
    private Button rightButton;

    public DoubleButtonDialogBuilder(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_content_double_btn, null);
        leftButton = view.findViewById(R.id.ysf_dialog_btn_left);
        rightButton = view.findViewById(R.id.ysf_dialog_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        dialog.contentView.removeAllViews();
        dialog.contentView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final DoubleButtonDialogBuilder setButtonTexts(CharSequence left, CharSequence right) {
        // Empty or null text leaves the layout's default label in place.
        if (!TextUtils.isEmpty(left)) {
            leftButton.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightButton.setText(right);
        }
        return this;
    }

    @Override
    public final void onClick(View v) {
        // Cancels before notifying, so the listener can open another dialog without this one still
        // on screen.
        dialog.cancel();

        if (listener != null) {
            // The left button reports 0; any other click reports 1, and only the right button is
            // also registered.
            listener.onSelect(v == leftButton ? 0 : 1);
        }
    }
}
