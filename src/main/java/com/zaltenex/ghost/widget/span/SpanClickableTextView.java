/*
 * A TextView that runs every text it gets through MyClickableSpan.linkify and turns a click on one
 * of the resulting spans into a call on its own listener, with the span's address.
 */
package com.zaltenex.ghost.widget.span;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view whose web addresses are links: a click on one goes to the listener with the address.
 */
public class SpanClickableTextView extends TextView {

    public interface OnSpanClickListener {
        void onSpanClick(View view, String url);
    }

    private OnSpanClickListener onSpanClickListener;

    public SpanClickableTextView(Context context) {
        super(context);
        // The link movement method is what passes touches to the spans; without it, clicks on
        // links do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public SpanClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public SpanClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        onSpanClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The other setText forms end here, so all text gets linked; the listener field is read at
        // click time, so a listener set after the text still works.
        super.setText(MyClickableSpan.linkify(text, new MyClickableSpan.OnClickListener() {
            @Override
            public void onClick(MyClickableSpan span) {
                if (onSpanClickListener != null) {
                    onSpanClickListener.onSpanClick(SpanClickableTextView.this, span.getUrl());
                }
            }
        }), type);
    }
}
