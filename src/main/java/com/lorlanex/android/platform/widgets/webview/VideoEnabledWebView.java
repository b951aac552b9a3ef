/*
 * A WebView whose every constructor path ends with JavaScript turned on.
 */
package com.lorlanex.android.platform.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view whose pages can play video full screen through a VideoEnabledWebChromeClient. */
public class VideoEnabledWebView extends WebView {
    public VideoEnabledWebView(Context context) {
        this(context, null);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        // Passes the platform's webViewStyle as the default style, as WebView's own two-argument
        // constructor does, so theme styling still applies.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }
}
