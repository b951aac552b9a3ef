/*
 * Decides for each link whether the web view loads it itself or passes it to
 * IntentUtils.tryOpenUrl to be opened elsewhere.
 */
package com.zaltenex.ghost.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltenex.ghost.utils.IntentUtils;

/**
 * Keeps web pages in the view and hands links of other schemes (an app's own links, tel:,
 * mailto:) to the app that takes them.
 */
public class WebViewClientExt extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the view load the page itself, and a null address is also left to
        // the view.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        IntentUtils.tryOpenUrl(view.getContext(), url);
        return true;
    }
}
