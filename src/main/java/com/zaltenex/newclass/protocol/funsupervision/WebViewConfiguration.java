/*
 * Sets up a web view for agreements and loads either markup or plain text into it as HTML.
 */
package com.zaltenex.newclass.protocol.funsupervision;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up the web view that shows an agreement, and loads an agreement's text into it. */
public class WebViewConfiguration {

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript is turned off for the agreement page.
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /** isHtml: the content is markup; else it is shown as plain text. */
    public static void loadHtmlContent(WebView webView, String content, boolean isHtml) {
        // Plain text is HTML-escaped and wrapped in a pre-wrap block, so its tags show as literal
        // text and its line breaks are kept.
        String body = isHtml ? content : "<pre style=\"white-space:pre-wrap\">" + android.text.TextUtils.htmlEncode(content) + "</pre>";
        // A null base URL makes the content load from the given string rather than from any page
        // address.
        webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }
}
