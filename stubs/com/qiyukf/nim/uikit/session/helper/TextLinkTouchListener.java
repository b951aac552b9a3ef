// Stand-in for the unserved Qiyu customer-service SDK: lets the links in a text view be tapped.
package com.qiyukf.nim.uikit.session.helper;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TextLinkTouchListener implements View.OnTouchListener {
    private static final TextLinkTouchListener INSTANCE = new TextLinkTouchListener();

    public static TextLinkTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView view = (TextView) v;
        CharSequence text = view.getText();
        return text instanceof Spannable
                && LinkMovementMethod.getInstance().onTouchEvent(view, (Spannable) text, event);
    }
}
