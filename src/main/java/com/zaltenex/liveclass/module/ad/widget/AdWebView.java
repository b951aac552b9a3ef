/*
 * A WebView with JavaScript enabled that adds a token query parameter to every URL it loads and
 * intercepts navigation. The close-window scheme, http links to .apk files, jq.qq.com links, and
 * all other links when the coupon type is 1 are handled outside the page. Each of those paths then
 * asks the callback to close. Any other link falls through to the default client, and SSL errors
 * cancel the load.
 */
package com.zaltenex.liveclass.module.ad.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 活动WebView
 */
public class AdWebView extends WebViewExt {
    private Callback callback;

    private String eduToken;

    private int couponType;

    public AdWebView(Context context) {
        super(context);

        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWebView();
    }

    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order, so an http .apk link on jq.qq.com takes the APK branch.
                // Coupon type 1 only catches links that match none of the earlier rules.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return handleCloseWindow(url);
                } else if (url.startsWith("http")
                        && url.endsWith(".apk")) {
                    return handleApkDownload(url);
                } else if (url.contains("jq.qq.com")) {
                    return handleQqLink(url);
                } else if (couponType == 1) {
                    return handleBrowserUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
    }

    public void setEduToken(String eduToken) {
        this.eduToken = eduToken;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadCouponUrl(String url, int type) {
        CLog.i("AdWebView", "set coupon url " + url);

        // The type is recorded before loading so that the interception rules see it for links on
        // the new page.
        this.couponType = type;
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
        }

        // 带上token
        loadUrl(url);
    }

    @Override
    public synchronized void loadUrl(String url) {
        // 加载url添加token到链接后
        super.loadUrl(appendToken(url));
    }

    private boolean handleCloseWindow(String url) {
        if (callback != null) {
            callback.onCloseRequested();
        }
        // Returning true stops the WebView from trying to load the custom scheme itself.
        return true;
    }

    private boolean handleApkDownload(String url) {
        // 文件下载
        if (!IntentUtils.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }

        // Closing is requested even when the browser could not be opened.
        if (callback != null) {
            callback.onCloseRequested();
        }
        return true;
    }

    private boolean handleQqLink(String url) {
        // 启动QQ
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开QQ失败", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onCloseRequested();
        }
        return true;
    }

    private boolean handleBrowserUrl(String url) {
        // 在外部浏览器打开链接
        if (!IntentUtils.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onCloseRequested();
        }
        return true;
    }

    private String appendToken(String originUrl) {
        String param = "token=" + eduToken;

        try {
            URI originUri = new URI(originUrl);
            String originQuery = originUri.getRawQuery();
            String newQuery;
            if (originQuery != null) {
                newQuery = originQuery + "&" + param;
            } else {
                newQuery = param;
            }
            // The raw parts are joined as they are, so escaped characters stay escaped.
            String fragment = originUri.getRawFragment();
            // Splitting at the first ? or # with limit 2 keeps the scheme, host and path, and the
            // query and fragment are then rebuilt after it.
            return originUrl.split("[?#]", 2)[0] + "?" + newQuery + (fragment != null ? "#" + fragment : "");
        } catch (URISyntaxException e) {
            CLog.w("AdWebView", "uri parse fail: " + originUrl);
            return originUrl;
        }
    }

    /**
     * Called after any intercepted link; AdDialog turns it into an IgnoreAdEvent.
     */
    public interface Callback {
        /**
         * webview请求关闭窗口
         */
        void onCloseRequested();
    }
}
