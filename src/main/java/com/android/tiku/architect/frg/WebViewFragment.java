/*
 * Shows web content in a WebView that is rebuilt on each onCreateView and destroyed in
 * onDestroyView. The page is the "url" argument if one is given, or else the "content" argument as
 * an HTML string. When loading progress reaches 100, it hides the loading indicator and calls the
 * stopRefreshing and onLazyLoad hooks, which do nothing unless a subclass overrides them. It also
 * reports vertical scroll ability and fling velocity to its scroll-layout base class. After each
 * WebView setup or load call, VdsAgent is given the same call if its isRightClass check passes.
 */
package com.android.tiku.architect.frg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tiku.architect.common.base.ScrollLayoutViewPagerFragment;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class WebViewFragment extends ScrollLayoutViewPagerFragment {

    private WebView webView;
    private boolean isViewReady;
    private String url;
    private String htmlContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            htmlContent = arguments.getString("content");
        }
        // onDestroyView normally nulls webView, so an old instance is only destroyed here if the
        // view is recreated without that teardown.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        configWebView();
        isViewReady = true;
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                LogUtils.v(this, "configWebView onProgressChanged=" + newProgress);
                // The completion hooks run on the progress value of exactly 100. Lower values are
                // only logged.
                if (newProgress == 100) {
                    hideLoading();
                    stopRefreshing();
                    onLazyLoad();
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(chromeClient);
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Never load content over a connection whose certificate failed validation
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Delegates to shouldOverrideUrl, which by default returns false, so the WebView loads
            // the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(view, url);
            }

            // Both error callbacks consume load errors without any UI change. The request-based
            // one applies from API 23, and the int-code one is the older form.
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down while history exists. Otherwise returning
                // false lets the host handle Back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // With no url, htmlContent is loaded as UTF-8 text/html with a null base URL and a null
        // history URL.
        if (StringUtils.isEmpty(url)) {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadDataWithBaseURL((View) webView, null, htmlContent, "text/html", "utf-8", null);
            }
        } else {
            webView.loadUrl(url);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
            }
        }
    }

    /**
     * Hook for subclasses: return true to stop the WebView from loading the given URL itself.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses webView without a null check, so it relies on being called only while the view
        // exists.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        super.onDestroyView();
        // The WebView is detached from its parent and emptied before it is destroyed. Nulling it
        // afterwards makes loadUrl, reloadPage, clearHistory and the scroll methods no-ops until
        // the next onCreateView.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false and loads nothing when there is no current WebView; otherwise loads the url
     * and returns true.
     */
    protected boolean loadUrl(String url) {
        if (webView != null) {
            LogUtils.d("load url: " + url);
            webView.loadUrl(url);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
            }
            return true;
        }
        return false;
    }

    protected void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports the WebView's own vertical scroll ability to the containing scroll layout, and
        // false when no view exists.
        if (webView != null) {
            return webView.canScrollVertically(direction);
        }
        return false;
    }

    @Override
    public void onFlingOver(int velocityY, long nestedScrollAxes) {
        if (webView != null) {
            // Passes only the vertical velocity on; the horizontal fling is 0.
            webView.flingScroll(0, velocityY);
        }
    }

    // Called once the page has finished loading; subclasses may override.
    protected void onLazyLoad() {
    }

    // Called once the page has finished loading, for a subclass with a pull-to-refresh to end it.
    protected void stopRefreshing() {
    }
}
