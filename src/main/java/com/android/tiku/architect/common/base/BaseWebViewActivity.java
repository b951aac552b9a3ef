/*
 * Hosts a web page in a WebView. onCreate reads the url extra and appends the user's login token.
 * It then either shows an error page, when offline or the url is empty, or configures the WebView
 * and loads the page. Loads may go through DnsManager: resolveDnsUrl swaps the host for a cached
 * IP and sends the original host in a Host header, and handleReceivedError retries main-frame
 * lookup and timeout failures the same way. Those retries are capped per page by reloadCount,
 * which onPageStarted resets when a different URL starts. A local LOGIN_SUCCESS broadcast reloads
 * the current page with the token, and onDestroy unregisters that receiver and destroys the
 * WebView.
 */
package com.android.tiku.architect.common.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.net.dns.DnsManager;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.web.CommonJs;
import com.android.tiku.chrp.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView显示
 *
 */
public class BaseWebViewActivity extends BaseActivity {


    @BindView(R.id.text_close)
    protected TextView closeBtn;
    @BindView(R.id.tv_arrow_title)
    protected TextView mTvArrowBack;
    @BindView(R.id.tv_middle_title)
    protected TextView mTvMiddleTitle;
    @BindView(R.id.btn_title_right)
    protected Button mBtnTitleRight;
    @BindView(R.id.progessbar)
    ProgressBar progressBar;
    @BindView(R.id.wv)
    protected WebView mWebView;
    @BindView(R.id.error_page)
    protected CryErrorPage mErrorPage;

    /**
     * Launch url after appendLoginToken; loginReceiver compares its host with the current page to
     * decide whether the reload gets the token.
     */
    protected String url;
    /**
     * Only these two error codes trigger an IP retry in handleReceivedError; any other code is
     * just logged.
     */
    private final Integer[] retryErrorCodes = {WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_TIMEOUT};
    /**
     * reloadCount is tested with a post-increment against this cap. Errors seen while the count is
     * 0, 1 and 2 may retry, and from the fourth error on the same page handleReceivedError returns
     * at once.
     */
    private final int maxReloadCount = 2;
    private int reloadCount = 0;
    /**
     * lastPageUrl lets onPageStarted tell a new page from a retry of the same one. lastHost keeps
     * the last domain host, so a failure on a url that already uses an IP can still be retried
     * under that name.
     */
    private String lastPageUrl = "";
    private String lastHost = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_web);
        ButterKnife.bind(this);
        // Registered with the local broadcast manager before the page loads, so a login finished
        // elsewhere can reload this page; onDestroy unregisters it.
        IntentFilter loginFilter = new IntentFilter("com.android.tiku.action.LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginReceiver, loginFilter);
        url = getIntent().getStringExtra("url");
        // appendLoginToken returns null and non-http urls unchanged, so the emptiness check below
        // still sees them.
        url = appendLoginToken(url);
        mTvMiddleTitle.setMaxEms(8);
        // Without network or a url, the WebView is hidden and nothing else is configured,
        // including the title bar listeners from initTitleBar.
        if (!NetUtils.isNetConnected(this) || StringUtils.isEmpty(url)) {
            mWebView.setVisibility(View.GONE);
            // isShown keeps the error page from being shown twice.
            if (!mErrorPage.isShown()) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        } else {
            final WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            // JavaScript must be on for the two interfaces added below to be callable from the
            // page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            initTitleBar();

            WebChromeClient chromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    VdsAgent.onProgressChangedStart(view, newProgress);
                    progressBar.setProgress(newProgress);
                    // At 100 the bar is hidden, and this class never makes it visible again, so
                    // later loads in the same WebView show no progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView webView1, String title) {
                    super.onReceivedTitle(webView1, title);

                    // An empty title keeps the previous text rather than clearing it.
                    if (!TextUtils.isEmpty(title)) {
                        mTvMiddleTitle.setText(title);
                    }
                }
            };
            mWebView.setWebChromeClient(chromeClient);
            // The VdsAgent call after each WebView setter or load repeats it to the analytics
            // agent when isRightClass accepts the signature; the WebView itself was already set by
            // the line before.
            if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient",
                    "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
                VdsAgent.setWebChromeClient(mWebView, chromeClient);
            }


            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A retry in handleReceivedError sets lastPageUrl to its IP url first, so its
                    // start keeps reloadCount; only a different page resets it.
                    if (!lastPageUrl.equals(url)) {
                        lastPageUrl = url;
                        reloadCount = 0;
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // resolveDnsUrl returns null for non-http urls, IP hosts and hosts missing
                    // from the DNS cache, and the url is then loaded plainly.
                    String[] finalUrl = resolveDnsUrl(url);
                    if (finalUrl == null) {
                        return loadUrlInView(view, url);
                    }
                    // Otherwise the load carries a Host header with the original host from the
                    // resolved pair. Both paths return true, so the WebView never follows a link
                    // on its own.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Host", finalUrl[1]);
                    return loadUrlWithHeaders(view, url, (HashMap<String, String>) extraHeaders);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    handleReceivedError(view, errorCode, failingUrl);
                }

                @TargetApi(23)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Failures of subresources such as images or scripts are ignored; only the
                    // main page drives a retry.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    handleReceivedError(view, error.getErrorCode(), request.getUrl().toString());
                }
            });

            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key steps back through page history while there is any; returning
                    // false leaves the key to the activity, whose onBackPressed does the same
                    // check.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                            // 是否处理了按键事件
                            mWebView.goBack(); // goBack()表示返回webView的上一页面
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Exposes the app id, label, version name and platform "android" to page scripts under
            // the name injectObject.
            mWebView.addJavascriptInterface(new PayWebActivity.AppInfo(new Gson(),
                    new PayWebActivity.PayAppInfo(Manifest.getStringAppId(this), Manifest.getApplicationLabel(this),
                            Manifest.getVersionName(this), "android")), "injectObject");

            // Page scripts reach CommonJs under the name tiku.
            mWebView.addJavascriptInterface(new CommonJs(getApplicationContext()), "tiku");//与网页端交互

            String[] finalUrl = resolveDnsUrl(url);
            if (finalUrl == null) {
                mWebView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) mWebView, url);
                }
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Host", finalUrl[1]);
                mWebView.loadUrl(finalUrl[0], (HashMap<String, String>) extraHeaders);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;Ljava/util/Map;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) mWebView, finalUrl[0], extraHeaders);
                }
            }
        }
    }

    protected void initTitleBar() {
        mTvArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // More than one history entry means there is a previous page; otherwise the arrow
                // closes the activity.
                if (mWebView.copyBackForwardList() != null
                        && mWebView.copyBackForwardList().getSize() > 1) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        // The close button always finishes, skipping any page history.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no WebView bound, the default back handling applies.
        if (mWebView == null) {
            super.onBackPressed();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Both load helpers return true, so shouldOverrideUrlLoading reports the navigation as
     * handled; subclasses can override them to change how links load.
     */
    protected boolean loadUrlInView(WebView view, String url) {
        view.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) view, url);
        }
        return true;
    }

    protected boolean loadUrlWithHeaders(WebView view, String url, HashMap<String, String> addtionalHttpHeaders) {
        view.loadUrl(url, addtionalHttpHeaders);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;Ljava/util/Map;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) view, url, addtionalHttpHeaders);
        }
        return true;
    }

    /**
     * Returns {url with the host replaced by an IP, original host}, or null. peekIp is asked only
     * for hosts the DNS cache already holds, and a null from peekIp also gives null.
     */
    private String[] resolveDnsUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }

        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            try {
                URL realUrl = new URL(url);
                String host = realUrl.getHost();
                if (StringUtils.isIp(host) || StringUtils.isEmpty(DnsManager.getInstance().getDnsCache().getIp(host))) {
                    return null;
                }

                String ip = DnsManager.getInstance().peekIp(realUrl.getHost());
                if (ip != null) {
                    return new String[] {url.replaceFirst(realUrl.getHost(), ip), host};
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Retries a failed http(s) load by IP with a Host header. Every other case returns without
     * touching the page and shows no error page.
     */
    private void handleReceivedError(WebView view, int errorCode, String failingUrl) {
        if (StringUtils.isEmpty(failingUrl)) {
            return;
        }
        Uri uri = Uri.parse(failingUrl);
        String uriScheme = uri.getScheme();
        if (uriScheme == null) {
            return;
        }
        // The scheme is trimmed before the comparison; a null scheme has already returned above.
        uriScheme = uriScheme.trim();

        if (uriScheme.equalsIgnoreCase("http") || uriScheme.equalsIgnoreCase("https")) {
            if (reloadCount++ > maxReloadCount) {
                return;
            }
            // For example, ERROR_HOST_LOOKUP goes on to a retry, while ERROR_CONNECT is only
            // logged.
            if (Arrays.asList(retryErrorCodes).contains(errorCode)) {
                try {
                    URL url = new URL(failingUrl);
                    url.openConnection();
                    String host = url.getHost();
                    // A url that already uses an IP, such as a retry that failed again, falls back
                    // to the host remembered from the last domain failure; a domain host is
                    // remembered here for that case.
                    if (StringUtils.isIp(host)) {
                        host = lastHost;
                    } else {
                        lastHost = host;
                    }
                    if (StringUtils.isEmpty(host)) {
                        LogUtils.i(this, "未能从Url:" + stripQuery(failingUrl) + "中找到host");
                        return;
                    }
                    // With no IP from DnsManager there is no retry and no error page.
                    String ip = DnsManager.getInstance().peekIp(host);
                    if (StringUtils.isEmpty(ip)) {
                        return;
                    }
                    final String ipUrl = failingUrl.replaceFirst(host, ip);
                    // Set before loading, so onPageStarted treats the retry as the same page and
                    // keeps reloadCount.
                    lastPageUrl = ipUrl;
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Host", host);
                    view.loadUrl(ipUrl, extraHeaders);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
                            "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) view, ipUrl, extraHeaders);
                    }
                    // Stores the IP under lastHost, which equals host on both branches above.
                    DnsManager.getInstance().getDnsCache().putIp(lastHost, ip);
                    LogUtils.i(this,"reloading url " + stripQuery(ipUrl));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.i(this,"load url:" + stripQuery(failingUrl) + " ioException, exception msg is (" + e.getMessage()+")");
                }
            } else {
                LogUtils.i(this, "load url:" + stripQuery(failingUrl) + " error, error code is " + errorCode);
            }
        }
    }

    // 去掉参数，避免登录token写入日志
    private static String stripQuery(String url) {
        // For example, a url ending in /p?token=abc is logged as ending in /p, and a url without ?
        // is returned whole.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * Only http-prefixed urls that already have a query string get parameters, since they are
     * appended with & and no ? is ever added.
     */
    private String appendLoginToken(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        // Unless both parameter names already occur, the passport is appended twice. For example,
        // a url ending in ?a=1 becomes ?a=1&token=T followed by &, the second name, = and T.
        if ((!url.contains("token") || !url.contains("zaltenex_token")) && url.contains("?")) {
            String token = UserHelper.getUserPassport(getApplicationContext());
            StringBuilder builder = new StringBuilder(url);
            builder.append("&")
                    .append("token")
                    .append("=")
                    .append(token)
                    .append("&")
                    .append("zaltenex_token")
                    .append("=")
                    .append(token);
            return builder.toString();
        } else {
            return url;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means a late login broadcast cannot reach the WebView being
        // destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginReceiver);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Initialised with the instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.android.tiku.action.LOGIN_SUCCESS", intent.getAction())) {
                String reloadUrl = mWebView.getUrl();
                // The token is appended only when the current page has the same host as the launch
                // url, so other sites never get it; the page is reloaded either way.
                if (reloadUrl != null && url != null
                        && TextUtils.equals(Uri.parse(reloadUrl).getHost(), Uri.parse(url).getHost())) {
                    reloadUrl = appendLoginToken(reloadUrl);
                }
                mWebView.loadUrl(reloadUrl);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) mWebView, reloadUrl);
                }
            }
        }
    };
}
