/*
 * Builds a dialog in code as a vertical column: an optional title, the message, a checkbox, and a
 * row of two equal buttons. Each button runs its listener and then dismisses. The checkbox
 * listener fires on every toggle, so callers track the state as it changes rather than reading it
 * at close. The short constructor gives a default negative button that only closes the dialog.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * A question with a "不再提示" box and two buttons. Either button closes the dialog after its
 * listener; the box reports each change to its listener. An empty title is not shown.
 */
public class CheckboxDialog extends Dialog {

    public CheckboxDialog(Context context, String title, String message, String positiveText,
                          View.OnClickListener positiveListener,
                          CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // Null text and a null listener give the "取消" button, which does nothing but dismiss.
        this(context, title, message, positiveText, positiveListener, checkedChangeListener, null, null);
    }

    /** A null negativeText gives "取消". */
    public CheckboxDialog(Context context, String title, String message, String positiveText,
                          View.OnClickListener positiveListener,
                          CompoundButton.OnCheckedChangeListener checkedChangeListener,
                          String negativeText, View.OnClickListener negativeListener) {
        super(context);
        // 16 dp converted to pixels, so the spacing matches across screen densities.
        int padding = DisplayUtils.dip2px(context, 16f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        // Half the padding above and below separates the message from the title and the checkbox.
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(messageView);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText("不再提示");
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        root.addView(checkBox);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row into halves, with the negative button on the left
        // and the positive one on the right.
        buttons.addView(button(context, negativeText == null ? "取消" : negativeText, negativeListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, positiveText, positiveListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        // A null listener still dismisses. The listener runs before dismissal, so it sees the
        // dialog still showing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return button;
    }
}
