/*
 * A clickable span that carries one address and, on click, hands itself to its listener; linkify
 * finds the web addresses in a text with the platform's WEB_URL pattern and covers each one with
 * such a span.
 */
package com.zaltenex.ghost.widget.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text that tells its listener which address was clicked.
 */
public class MyClickableSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(MyClickableSpan span);
    }

    private final String url;
    private final OnClickListener listener;

    public MyClickableSpan(String url, OnClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click do nothing.
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /** The web addresses in the text made links with the listener; the text as it is when it has none. */
    public static CharSequence linkify(CharSequence text, OnClickListener listener) {
        if (text == null) {
            return null;
        }
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        java.util.regex.Matcher m = android.util.Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            // Each match's own text becomes its address, and exclusive bounds keep text typed at a
            // link's edge out of the link.
            spannable.setSpan(new MyClickableSpan(m.group(), listener), m.start(), m.end(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
