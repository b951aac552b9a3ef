/*
 * Hosts a WebView that subclasses must supply in their layout under R.id.web_view, configures it,
 * and turns WebViewClient and WebChromeClient callbacks into overridable hook methods.
 * onContentChanged runs on every setContentView and finds the view, installs the clients and
 * applies the settings, so getWebView returns null before that and after onDestroy. The hooks do
 * nothing by default, and shouldOverrideUrl returning false or interceptRequest returning null
 * leaves loading to the WebView.
 */
package com.android.tiku.architect.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.yy.android.educommon.log.YLog;

public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public WebView getWebView() {
        return webView;
    }


    @TargetApi(19)
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A layout without this ID fails at once with a RuntimeException rather than leaving
        // getWebView null.
        webView = (WebView) findViewById(R.id.web_view);
        if (webView == null) {
            throw new RuntimeException("Your content must have a WebView whose id attribute is 'R.id.web_view'");
        } else {
            // From Lollipop on, the client also overrides the request-based
            // shouldInterceptRequest, so interceptRequest sees requests on both API levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.setWebViewClient(new MyWebViewClientV21());
            } else {
                webView.setWebViewClient(new MyWebViewClient());
            }
            MyWebChromeClient chromeClient = new MyWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            // The chrome client is reported to VdsAgent only when its class check confirms the
            // setWebChromeClient signature.
            if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient",
                    "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
                VdsAgent.setWebChromeClient(webView, chromeClient);
            }
            //设置在debug版本可以调试页面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT 
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Remote debugging of page content is turned on only for debuggable builds on
                // KitKat or later, and the static call applies to every WebView in the app.
                YLog.debug(this, "Debug webview");
                WebView.setWebContentsDebuggingEnabled(true);
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // setDisplayZoomControls exists from API 11, so older devices keep the on-screen zoom
            // buttons.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                webSettings.setDisplayZoomControls(false);
            }
            webSettings.setJavaScriptEnabled(true);

            // Together these lay the page out at its viewport width and start zoomed out to fit
            // the screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before it is destroyed, and the field is cleared,
        // so getWebView returns null afterwards.
        if (webView != null) {
            ((ViewGroup) (webView.getParent())).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    protected void onWebProgress(WebView view, int newProgress) {

    }

    protected void onWebTitleReceived(WebView view, String title) {

    }

    protected void onWebError(WebView view, int errorCode, String description, String failingUrl) {

    }

    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {

    }

    protected void onWebPageFinished(WebView view, String url) {

    }

    /**
     * Returning false lets the WebView load the URL itself.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * Null means no replacement, and the clients then fall back to their default handling.
     */
    protected WebResourceResponse interceptRequest(WebView view, String url) {
        return null;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onWebTitleReceived(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // VdsAgent brackets the progress callback with start and end calls around the hook.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            onWebProgress(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrl(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onWebError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onWebPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onWebPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = interceptRequest(view, url);
            // Falls back to the default WebViewClient result when the hook returns null.
            return response != null ? response : super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so the page is not shown.
            handler.cancel();
        }
    }

    /**
     * Lollipop and later call the WebResourceRequest variant, which this class routes to the same
     * interceptRequest with the request URL as a string.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class MyWebViewClientV21 extends MyWebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = interceptRequest(view, request.getUrl().toString());
            return response != null ? response : super.shouldInterceptRequest(view, request);
        }
    }
}
