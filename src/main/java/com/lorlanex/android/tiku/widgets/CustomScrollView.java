/*
 * When scrolling is off, both touch interception and touch handling return false without reaching
 * NestedScrollView. Drags are then neither taken from children nor turned into scrolls. Scrolls
 * made in code still run and still reach the listener, because onScrollChanged is not gated.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose scrolling can be switched off and that reports scroll changes to a listener.
 */

public class CustomScrollView extends NestedScrollView {
    private boolean enableScrolling = true;
    /**
     * Holds at most one listener; setting another replaces it, and null turns reporting off.
     */
    private ScrollViewListener scrollViewListener = null;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public interface ScrollViewListener {
        void onScrollChanged(CustomScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first so its own scroll bookkeeping is done before the listener hears of
        // it. l and t are the new offsets, oldl and oldt the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits: when disabled, super is never called, so the view never starts a drag
        // or takes events from children.
        return isEnableScrolling() && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the gesture is not claimed, so the events go back up to the
        // parent.
        return isEnableScrolling() && super.onTouchEvent(ev);
    }
}
