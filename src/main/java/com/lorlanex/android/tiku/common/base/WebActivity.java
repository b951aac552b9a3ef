/*
 * Finds the WebView once the subclass sets its content, and sends the WebView's page and Chrome
 * callbacks on to protected hooks. By default those hooks let links and requests load normally and
 * ignore the rest. The WebView is destroyed before the rest of the screen's teardown.
 */
package com.lorlanex.android.tiku.common.base;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tiku.chrp.R;

/**
 * A screen around a WebView (id web_view in the content): the page's events come to the hooks
 * below, which subclasses override.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    public WebView getWebView() {
        // Null until a content view has been set.
        return webView;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs on every setContentView, so the lookup and both clients are set up
        // again for each new content view.
        webView = findViewById(R.id.web_view);
        if (webView == null) {
            // Thrown during setContentView, so a layout without web_view fails at once.
            throw new RuntimeException("Your content must have a WebView whose id attribute is 'R.id.web_view'");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebActivity.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebActivity.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Gets the failing URL and a WebViewClient error code, e.g. ERROR_HOST_LOOKUP when
                // the host cannot be resolved.
                WebActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebActivity.this.shouldInterceptRequest(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Passes on the page's document title as the WebView reports it.
                WebActivity.this.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 for each page load.
                WebActivity.this.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, which then cancels the screen's requests and
            // subscriptions.
            webView.destroy();
        }
        super.onDestroy();
    }

    /** True when the link was handled here; by default the WebView loads it. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebView view, String url) {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** A reply of its own for the request, or null to let the WebView load it. */
    protected WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    protected void onReceivedTitle(WebView view, String title) {
    }

    protected void onProgressChanged(WebView view, int newProgress) {
    }
}
