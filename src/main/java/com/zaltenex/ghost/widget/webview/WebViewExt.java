/*
 * A WebView whose touch handling can be switched off with setTouchable; touches are on by default.
 */
package com.zaltenex.ghost.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that can be made to ignore touches (while it only shows what others drive).
 */
public class WebViewExt extends WebView {

    private boolean touchable = true;

    public WebViewExt(Context context) {
        super(context);
    }

    public WebViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touches are off, super is never called and false is returned, so the view does not
        // take the gesture and it goes on to the parent.
        return touchable && super.onTouchEvent(event);
    }
}
