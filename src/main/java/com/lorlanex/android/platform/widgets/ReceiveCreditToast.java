/*
 * Toast built in code: a vertical, centred layout on a rounded, translucent black background with
 * two white lines of text, the title and the credit amount. The caller still has to call show.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * A toast in the middle of the screen: the title over "+N积分", the credits just received.
 */
public class ReceiveCreditToast extends Toast {

    public ReceiveCreditToast(Context context, String title, int credit) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dip2px(context, 16f);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        // Corner radius of 8 dp converted to pixels, handling density the same way as the 16 dp
        // padding.
        background.setCornerRadius(DisplayUtils.dip2px(context, 8f));
        layout.setBackground(background);
        layout.addView(line(context, title, 15));
        // For example, credit 5 shows "+5积分" in the larger 18 sp text.
        layout.addView(line(context, "+" + credit + "积分", 18));
        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
    }

    private static TextView line(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // The single-argument setTextSize takes sp, so the text follows the user's font scale.
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
