/*
 * The two defaults chain, so an implementation that overrides neither takes over nothing, and one
 * that overrides intercept never reaches shouldOverride.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

/**
 * Takes over a URL the web page navigates to. Interceptors implement one of the two names;
 * the page asks intercept, which falls back to shouldOverride.
 */
public interface WebInterceptor {

    default boolean intercept(Context context, WebView webView, String url) {
        return shouldOverride(context, webView, url);
    }

    default boolean shouldOverride(Context context, WebView view, String url) {
        return false;
    }
}
