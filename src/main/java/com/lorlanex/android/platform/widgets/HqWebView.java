/*
 * A WebView whose constructors all reach the three-argument one, which turns on JavaScript and DOM
 * storage for every instance.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The modules' web view; pages run their scripts and keep their storage. */
public class HqWebView extends WebView {

    public HqWebView(Context context) {
        this(context, null);
    }

    public HqWebView(Context context, AttributeSet attrs) {
        // Passes the platform's webViewStyle, so theme styling applies as it would to a plain
        // WebView.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public HqWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
