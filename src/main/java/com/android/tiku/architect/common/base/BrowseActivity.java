/*
 * Shows a URL in the inherited WebView with a title bar, a progress bar, an error/retry layout and
 * an optional share menu. It also sends special links (APK downloads, phone numbers, a home
 * redirect, QQ links) to other apps or screens. createIntent picks this class or one of two
 * subclasses by URL prefix, and onCreate reads the URL, title and share extras from that intent.
 * The WebActivity hooks drive the page state: onWebPageStarted clears errorOccurred, onWebError
 * sets it and may set loadFailed, and onWebPageFinished hides the error layout or retries through
 * HQDns when the page title marks an error. Once loadFailed is set, interceptRequest fetches every
 * http(s) request itself and swaps the host for an IP from HQDns.
 */
package com.android.tiku.architect.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlanex.android.tiku.activity.CouponBrowseActivity;
import com.lorlanex.android.tiku.activity.RecommendCourseBrowseActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.ShareHelper;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.zaltenex.android.hqdns.HQDns;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import zaltenex.com.offlinecourse.LoadingLayout;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class BrowseActivity extends WebActivity {

    private ProgressBar progressBar;

    protected ShareHelper shareHelper2;
    protected String shareTitle;
    protected String shareImageUrl;
    protected String shareUrl;
    protected String shareDesc;

    protected String title;

    private View titleCloseView;
    private View titleBackView;
    private TextView titleMiddleView;

    private TextView shareButton;

    protected ShareMenuWindow shareMenuWindow;

    /**
     * Set from the "extra_show_share" extra; false makes the share button INVISIBLE, so it still
     * takes up its space in the title bar.
     */
    private boolean showShare = false;

    private UIHandler uiHandler;


    private LoadingLayout loadingLayout;
    /**
     * True from an onWebError until the next onWebPageStarted; while it is set, onWebPageFinished
     * leaves the error layout showing.
     */
    private boolean errorOccurred;
    /**
     * Set only by onWebError: true after host-lookup, connect or IO errors, false after any other
     * error. Page starts never reset it, so once it is true every later request goes through
     * interceptRequest until a different kind of error arrives.
     */
    private boolean loadFailed = false;

    /**
     * Passes an empty title, so the bar shows the page's own title as it arrives.
     */
    public static void start(Context context, @NonNull String url) {
        startWithTitle(context, url, "");
    }


    public static void startWithTitle(Context context, @NonNull String url, String title) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Routes to RecommendCourseBrowseActivity or CouponBrowseActivity when the URL starts with one
     * of two fixed prefixes, and to this class otherwise. The URL travels as "extra_url", which
     * onCreate requires to be non-empty.
     */
    public static Intent createIntent(Context context, @NonNull String url) {
        Intent intent;
        if (url.startsWith("http://mapp.school.example/qbox/active/promotion?course_id")){
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        }else if (url.startsWith("http://mapp.learning.example/qbox/active/get_coupons?activity_id")){
            intent = new Intent(context, CouponBrowseActivity.class);
        }else{
            intent = new Intent(context, BrowseActivity.class);
        }
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showShare = getIntent().getBooleanExtra("extra_show_share", false);
        String url = getIntent().getStringExtra("extra_url");
        title = getIntent().getStringExtra("title");
        // Without a URL there is nothing to show; returning here skips setContentView, so no views
        // or WebView are set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // EventBus 2 accepts a registration only if the class has at least one onEvent method,
        // which onEventMainThread supplies; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_browse);
        // WebActivity looks up the WebView in onContentChanged, which setContentView triggers, so
        // getWebView is non-null only from here on. Page script then reaches CommonJSInterface as
        // the global object "android".
        WebView webView = getWebView();
        // add javascript interface
        webView.addJavascriptInterface(new CommonJSInterface(), "android");


        titleBackView = findViewById(R.id.title_back_view);
        titleCloseView = findViewById(R.id.title_close_view);
        titleMiddleView = (TextView) findViewById(R.id.title_middle_view);
        // A title from the intent takes priority; when it is empty, onWebTitleReceived and
        // onWebPageFinished fill the bar from the page.
        if (!TextUtils.isEmpty(title)) {
            titleMiddleView.setText(title);
        }
        titleCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // Back steps through the WebView history first and leaves only when there is none, whereas
        // the close view always finishes at once.
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    finish();
                }
            }
        });

        // share button
        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showShareMenu();
            }
        });

        // The share extras are optional: shareUrl falls back to the loaded URL and shareDesc to
        // shareTitle, which may itself be null.
        shareTitle = getIntent().getStringExtra("extra_share_title");
        shareImageUrl = getIntent().getStringExtra("extra_share_image_url");
        shareUrl = getIntent().getStringExtra("extra_share_url");
        shareDesc = getIntent().getStringExtra("extra_share_desc");


        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }

        // Hidden until onWebProgress reports a value below 100.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);

        // The error layout stays hidden until onWebError shows it; its retry reloads the WebView's
        // current page.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout layout) {
                getWebView().reload();
            }
        });

        // The load is also reported to VdsAgent, but only when its class check confirms
        // WebView.loadUrl(String); every loadUrl in this class follows the same pattern.
        webView.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
        }

        // ShareHelper reports its own loading start and end through this listener, which maps them
        // onto showLoading2 and hideLoading.
        shareHelper2 = new ShareHelper(this);
        shareHelper2.setEventListener(new ShareHelper.EventListener() {
            @Override
            public void showLoading() {
                showLoading2();
            }

            @Override
            public void dismissLoading() {
                hideLoading();
            }
        });
        uiHandler = new UIHandler(this);
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onWebProgress(WebView view, int newProgress) {
        super.onWebProgress(view, newProgress);
        // The bar runs 10 points ahead of the page, so 40 shows as 50. Anything from 90 up fills
        // the max of 100, because ProgressBar clamps values to its range. The bar hides only at
        // exactly 100.
        progressBar.setProgress(newProgress + 10);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onWebTitleReceived(WebView view, String title) {
        super.onWebTitleReceived(view, title);
        // Page titles are used only when no title came with the intent.
        if (TextUtils.isEmpty(this.title)) {
            titleMiddleView.setText(title);
        }
    }

    /**
     * Returning true tells the WebView this method handled the URL. Every branch does so except a
     * QQ link that no app can open, which returns false and leaves the WebView to try it. Ordinary
     * URLs are loaded explicitly into the same view, so the VdsAgent report covers them too.
     */
    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        android.util.Log.d("BrowseActivity", url);
        // APK links go in a new task to whatever app handles ACTION_VIEW for them; a failure is
        // only logged.
        if (url.endsWith(".apk")) {
            if (TextUtils.isEmpty(url)) {
                return true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    YLog.exception("", e);
                }
            }
        } else if (url.startsWith("tel")) {
            try {
                Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // The dialer opens only when CALL_PHONE is granted; otherwise nothing happens, and
                // the URL is still reported as handled.
                if (ActivityCompat.checkSelfPermission(BrowseActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(localIntent);
                }
            } catch (Exception e) {
                YLog.error(this, "phone call error: %s ", url);
            }
        } else if (url.startsWith("app://redirect/home")) { // start home
            ActUtils.startHomeAct(this, true);
        } else if (url.startsWith("mqqopensdkapi")) {
            //处理qq群加入相关的事情。
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort(this, "未安装QQ或QQ版本不支持");
                return false;
            }

        } else {
            view.loadUrl(url);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) view, url);
            }
        }
        return true;
    }

    @Override
    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page starts clean, so an error from an earlier load does not keep the error
        // layout up.
        errorOccurred = false;
    }

    @Override
    protected void onWebError(WebView view, int errorCode, String description, String failingUrl) {
        YLog.error(this, "webview error code is " + errorCode + " and fail url is " + failingUrl);

        // Only failures to reach the server turn on the manual fetch in interceptRequest; any
        // other error code turns it off again.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT
                ||errorCode == WebViewClient.ERROR_IO){
            loadFailed = true;
        }else{
            loadFailed = false;
        }
        // The layout is shown in state 2 for every error, whatever loadFailed holds.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
        errorOccurred = true;
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // A page whose title begins with the error marker counts as a failed load and is
            // retried through HQDns. Returning here skips the title update and leaves the error
            // layout as it is.
            if (!TextUtils.isEmpty(view.getTitle()) && view.getTitle().startsWith("错误")) {
                retryWithDnsIp(url);
                return;
            }
            // After a success or order page the history is dropped, so the back view then finishes
            // the activity instead of stepping back into earlier pages.
            if (url.contains("android/page/success") || url.contains("android/order")) {
                view.clearHistory();
            }
        }
        if (TextUtils.isEmpty(title)) {
            titleMiddleView.setText(view.getTitle());
        }
        if (!errorOccurred) {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    private void retryWithDnsIp(String url) {
        // 访问 url 的错误页 ， 使用 dns 解析 ip
        YLog.info(this, "retry with error title " + url);
        String scheme = Uri.parse(url).getScheme().trim();
        // Skip URIs that don't use the http: or https: scheme. We can't handle them.
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            try {
                URL rawUrl = new URL(url);
                String ip = HQDns.getInstance().getIpByHost(rawUrl.getHost());
                if (ip != null) {
                    YLog.info(this, "get IP: " + ip + " for host: " + rawUrl.getHost()
                            + " from dns successfully!");
                    String newUrl = url.replaceFirst(rawUrl.getHost(), ip);
                    final Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                    additionalHttpHeaders.put("Host", rawUrl.getHost());
                    WebView webView = getWebView();
                    webView.loadUrl(newUrl, additionalHttpHeaders);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
                            "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webView, newUrl, additionalHttpHeaders);
                    }
                }
            } catch (Exception e) {
                YLog.error(this, "reload error title with ip error " + e.getMessage());
            }
        }
    }


    /**
     * Returning null hands the request back to the WebView. While loadFailed is set, each http(s)
     * request is fetched here instead: it goes to the HQDns IP with a Host header when an IP is
     * known, and to the original URL otherwise. An IOException yields null, so the WebView then
     * loads the request normally.
     */
    @Override
    protected WebResourceResponse interceptRequest(WebView view, String url) {
        if (!loadFailed) {
            return null;
        }
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            return null;
        }
        String scheme = Uri.parse(url).getScheme().trim();
        WebResourceResponse response = null;
        // Skip URIs that don't use the http: or https: scheme. We can't handle them.
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            try {
                URL rawUrl = new URL(url);
                // This connection is used when HQDns has no IP; otherwise it is replaced below
                // before any request is made.
                URLConnection urlConnection = rawUrl.openConnection();
                String ip = HQDns.getInstance().getIpByHost(rawUrl.getHost());
                if (ip != null) {
                    YLog.info(this, "get IP: " + ip + " for host: " + rawUrl.getHost()
                            + " from dns successfully!");
                    String newUrl = url.replaceFirst(rawUrl.getHost(), ip);
                    urlConnection = new URL(newUrl).openConnection();
                    urlConnection.setRequestProperty("Host", rawUrl.getHost());
                }
                // Reading the content type is what sends the request.
                String contentType = urlConnection.getContentType();
                if (TextUtils.isEmpty(contentType)) {
                    //从url分析出mimetype
                    String fileName = URLUtil.guessFileName(url, null, null);
                    YLog.debug(this, "guess file name: %s ", fileName);
                    // Without a Content-Type, the MIME type is guessed from the file name's text
                    // after its first dot. "index.html" gives "html", "page.min.js" gives
                    // "min.js", and a name with no dot is used whole.
                    int index = fileName.indexOf('.');
                    String extension = null;
                    if (index > 0) {
                        extension = fileName.substring(index + 1);
                    } else {
                        extension = fileName;
                    }
                    contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                } else {
                    //解析 mimetype：text/html; charset=UTF-8
                    String[] contentTypeValues = TextUtils.split(contentType, ";");
                    // A header such as "text/html; charset=UTF-8" is cut to "text/html"; the
                    // charset part is dropped, and UTF-8 is always passed below.
                    if (contentTypeValues.length > 0) {
                        contentType = contentTypeValues[0];
                    }
                }
                response = new WebResourceResponse(contentType, "UTF-8", urlConnection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }


    /**
     * Exposed to page script as "android", and the WebView calls these methods off the main
     * thread. useImmediately opens the home screen, while both login variants only log.
     */
    public class CommonJSInterface {

        @JavascriptInterface
        public void useImmediately() {
            YLog.debug(this, "js call useImmediately");
            ActUtils.startHomeAct(BrowseActivity.this, true);
        }

        @JavascriptInterface
        public void login() {
            YLog.debug(this, "js call login");
        }

        @JavascriptInterface
        public void login(int requestCode) {
            YLog.debug(this, "js call login");

        }

        @JavascriptInterface
        public void jumpBrowser(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

        }

    }

    /**
     * Kept so that EventBus accepts the registration in onCreate; posted CommonMessage events are
     * delivered here on the main thread and ignored.
     */
    public void onEventMainThread(CommonMessage msg) {

    }

    /**
     * The menu is built once on first use and then reused, with setShowMore(false) applied once at
     * creation. Selections arrive as the menu items' view IDs.
     */
    protected void showShareMenu() {
        /** 创建分享菜单 */
        if (shareMenuWindow == null) {
            shareMenuWindow = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
                @Override
                public void onMenuItemSelected(int pos) {
                    switch (pos) {
                        case R.id.share_wechat:
                            shareToWechat();
                            break;
                        case R.id.share_friend_circle:
                            shareToFriendCircle();
                            break;
                        case R.id.share_more:
                            shareMore();
                            break;
                    }
                }
            });
            shareMenuWindow.setShowMore(false);
        }
        shareMenuWindow.showAt(findViewById(R.id.root_view));

    }

    /**
     * Only the image URL is passed to ShareHelper here; the title, URL and description fields are
     * not.
     */
    protected void shareToFriendCircle() {
        shareHelper2.shareFriendCircle(shareImageUrl);
    }

    protected void shareToWechat() {
        shareHelper2.shareWechat(shareImageUrl);
    }

    protected void shareMore() {
        shareHelper2.shareMore(shareImageUrl);
    }
}
