/*
 * A text view whose clickable spans never open a link themselves. Each span click posts a
 * ConfirmOpenUrlEvent carrying the URL on the RxBus, and whatever handles that event decides
 * whether to open it.
 */
package com.zaltenex.liveclass.module.message.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.span.SpanClickableTextView;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;

public class UrlClickableTextView extends SpanClickableTextView implements SpanClickableTextView.OnSpanClickListener {

    public UrlClickableTextView(Context context) {
        super(context);
        setupSpanClickListener();
    }

    public UrlClickableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupSpanClickListener();
    }

    public UrlClickableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSpanClickListener();
    }

    /**
     * Called from every constructor, so the listener is in place however the view is created.
     */
    private void setupSpanClickListener() {
        setOnSpanClickListener(this);
    }

    @Override
    public void onSpanClick(View view, String url) {
        ConfirmOpenUrlEvent event = new ConfirmOpenUrlEvent(url);
        RxBus.getInstance().post(event);
    }
}
