package com.lorlanex.android.tiku.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.zaltenex.android.hqdns.HQDns;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.tiku.activity.CouponBrowseActivity;
import com.lorlanex.android.tiku.activity.RecommendCourseBrowseActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.WebActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import zaltenex.com.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.ui.browse.interceptor.ApkFileInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.AppRedirectInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.CountDownInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.QQJumpInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.TelInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.WebInterceptor;
import com.lorlanex.android.tiku.newgift.NewGiftInterceptor;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.android.tiku.architect.utils.ShareHelper;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BrowseActivity extends WebActivity {

    private View titleBackView;
    private View titleCloseView;
    private TextView titleView;
    protected WebView webView;
    private ProgressBar progressBar;
    private LoadingLayout loadingLayout;
    /**
     * Cleared in onPageStarted and set in onReceivedError; onPageFinished hides loadingLayout only
     * while it is still false, so an error page keeps the retry view visible.
     */
    private boolean loadError;
    /**
     * Recomputed on every onReceivedError call, so a later error with a different code turns the
     * fallback off again; it only affects requests made after that error, such as a retry.
     */
    private boolean dnsFallbackEnabled = false;
    protected ShareHelper shareHelper;

    /**
     * Order is priority: shouldOverrideUrlLoading stops at the first interceptor whose intercept
     * returns true.
     */
    private List<WebInterceptor> interceptors = new ArrayList<>(0);
    protected String shareTitle;
    protected String shareImageUrl;
    protected String shareUrl;
    protected String shareDesc;
    protected String pageTitle;
    /**
     * Read from the "extra_show_share" extra, defaulting to false; it only sets the share button's
     * visibility.
     */
    private boolean showShare = false;
    private TextView shareButton;
	protected ShareMenuWindow shareMenuWindow;

    /**
     * Called from onCreate after setContentView. A URL matching several interceptors is handled by
     * the earliest one here, e.g. tel before APK.
     */
    private void initInterceptors() {
        interceptors.add(new TelInterceptor());
        interceptors.add(new ApkFileInterceptor());
        interceptors.add(new QQJumpInterceptor());
        interceptors.add(new CountDownInterceptor());
        interceptors.add(new AppRedirectInterceptor());
    }

    /** Set-up of a screen built on the browser: its share links ask the new-user gift first. */
    protected void initBrowse() {
        // Index 0 puts it ahead of the five added in initInterceptors, whichever of the two
        // methods runs first.
        interceptors.add(0, new NewGiftInterceptor());
    }

    /**
     * Goes through the router's "/browse" path with FLAG_ACTIVITY_NEW_TASK, so a non-Activity
     * context can be used. The extras use the same keys onCreate reads.
     */
    public static void openBrowse(Context context, String url, String title) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/browse");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra("extra_url", url);
        request.putExtra("title", title);
        request.start();
    }

    /**
     * An empty title leaves pageTitle empty in onCreate, so the bar follows the page's own title.
     */
    public static void openUrl(Context context, String url) {
        BrowseActivity.openBrowse(context, url, "");
    }


    public static void start(Context context, String url) {
        startWithTitle(context, url, "");
    }

    /**
     * Unlike openBrowse, no FLAG_ACTIVITY_NEW_TASK is added, and getIntentForUrl may choose a
     * subclass instead of this class.
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = getIntentForUrl(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Always targets this class, skipping the prefix checks in getIntentForUrl. No title extra is
     * set, so the bar follows the page.
     */
    public static void startBrowse(Context context, String url) {
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("extra_url", url);

        context.startActivity(intent);
    }

    /**
     * The three share actions pass only shareImageUrl to ShareHelper; the other share fields are
     * not used on this path.
     */
    protected void shareFriendCircle() {
        shareHelper.shareFriendCircle(shareImageUrl);
    }

    protected void shareMore() {
        shareHelper.shareMore(shareImageUrl);
    }

    protected void shareWechat() {
        shareHelper.shareWechat(shareImageUrl);
    }
    

    /**
     * The menu is built lazily once and reused, so setShowMore(false) and the listener apply only
     * at first creation. It is always anchored on root_view.
     */
    protected void showShareMenu() {
    	if (shareMenuWindow == null) {
    		shareMenuWindow = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
				@Override
				public void onShareMenuSelected(int id) {
					switch (id) {
						case R.id.share_wechat:
							shareWechat();
							break;
						case R.id.share_friend_circle:
							shareFriendCircle();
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
    public class CommonJSInterface {
        /**
         * JS 调用登录
         */
        @JavascriptInterface
        public void login() {
            YLog.debug(this, "js call login");
        }

        /**
         * JS 调用登录
         */
        @JavascriptInterface
        public void login(int requestCode) {
            YLog.debug(this, "js call login");
        }

        @JavascriptInterface
        public void jumpBrowser(String url) {
            if (!TextUtils.isEmpty(url)) {
            }
        }

        /**
         * JS调用立即使用
         *
         */
        @JavascriptInterface
        public void useImmediately() {
            YLog.debug(this, "js call useImmediately");
            ActUtils.startHomeAct(BrowseActivity.this, true);
        }
    }

    @Override
    protected WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (!dnsFallbackEnabled) {
            return null;
        }

        // Only requests with an http or https scheme are fetched here; every other scheme falls
        // through to null.
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
            String scheme = Uri.parse(url).getScheme().trim();
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                try {
                    URL httpUrl = new URL(url);
                    URLConnection connection =  httpUrl.openConnection();
                    // When HQDns returns null, the connection opened on the original URL is kept,
                    // so resolution falls back to the system resolver.
                    String ip = HQDns.getInstance().getIpByHost(httpUrl.getHost());
                    if (ip != null) {
                        YLog.info(this, "get IP: " + ip + " for host: " + httpUrl.getHost() + " from dns successfully!");
                        String ipUrl = url.replaceFirst(httpUrl.getHost(), ip);
                        connection = new URL(ipUrl).openConnection();
                        connection.setRequestProperty("Host", httpUrl.getHost());
                    }
                    // A missing Content-Type header triggers a guess from the file name in the
                    // URL. For example, "page.html" gives the extension "html", which MimeTypeMap
                    // maps to "text/html".
                    String contentType = connection.getContentType();
                    if (TextUtils.isEmpty(contentType)) {
                        String fileName = URLUtil.guessFileName(url, null, null);
                        YLog.debug(this, "guess file name: %s ", fileName);

                        String extension = fileName;
                        int index = fileName.indexOf(".");
                        // index > 0 keeps names without a dot, or starting with one, whole as the
                        // extension; otherwise everything after the first dot is used.
                        if (index > 0) {
                            extension = fileName.substring(index + 1);
                        }
                        contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    } else {
                        // For example, "text/html; charset=gbk" becomes "text/html". The declared
                        // charset is dropped and "UTF-8" is passed below instead.
                        String[] parts = TextUtils.split(contentType, ";");
                        if (parts.length > 0) {
                            contentType = parts[0];
                        }
                    }
                    // getInputStream can throw IOException, for example on an HTTP error status.
                    // The catch then returns null and the WebView loads the URL itself.
                    return new WebResourceResponse(contentType, "UTF-8", connection.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showShare = getIntent().getBooleanExtra("extra_show_share", false);

        final String url = getIntent().getStringExtra("extra_url");
        pageTitle = getIntent().getStringExtra("title");

        // Without a URL there is nothing to show. Returning here skips the layout, interceptors
        // and EventBus registration.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_browse);
        initInterceptors();

        webView = getWebView();
        // The bridge name "android" is what page script uses to reach CommonJSInterface.
        webView.addJavascriptInterface(new CommonJSInterface(), "android");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(AppUtils.getUserAgent(this, true));

        titleBackView = findViewById(R.id.title_back_view);
        titleCloseView = findViewById(R.id.title_close_view);
        titleView = (TextView) findViewById(R.id.title_middle_view);
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        titleCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Back walks the WebView history first and finishes only when no history remains;
        // onPageFinished can clear that history.
        titleBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

        shareButton = (TextView) findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				showShareMenu();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

        shareTitle = getIntent().getStringExtra("extra_share_title");
        shareImageUrl = getIntent().getStringExtra("extra_share_image_url");
        shareUrl = getIntent().getStringExtra("extra_share_url");
        shareDesc = getIntent().getStringExtra("extra_share_desc");
        if (TextUtils.isEmpty(shareUrl)) { // 默认分享url为当前webview打开的url
            shareUrl = url;
        }
        if (TextUtils.isEmpty(shareDesc)) { // 默认分享网页描述为分享标题
            shareDesc = shareTitle;
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        // A maximum of 100 matches the WebView's 0–100 progress scale used in onProgressChanged.
        progressBar.setMax(100);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onRetry(LoadingLayout v) {
                // Reloading fires onPageStarted, which clears loadError, so the retry layout
                // disappears if the reload succeeds.
                getWebView().reload();
            }
        });

        // Only this first URL gets the token parameters; links followed later are loaded as given
        // in shouldOverrideUrlLoading.
        SensorsDataAutoTrackHelper.loadUrl(webView, URLUtils.addTokenVersionOSAppId(url));

        shareHelper = new ShareHelper(BrowseActivity.this);
        // ShareHelper's loading events are forwarded to this activity's own showLoading and
        // dismissLoading.
        shareHelper.setEventListener(new ShareHelper.EventListener() {
            @Override
            public void dismissLoading() {
                BrowseActivity.this.dismissLoading();
            }

            @Override
            public void showLoading() {
                BrowseActivity.this.showLoading();
            }
        });
        new BaseActivity.UIHandler(BrowseActivity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EventBus delivers posted CommonMessage events here on the main thread while the activity is
     * registered; the body takes no action.
     */
    public void onEventMainThread(CommonMessage message) {
    }

    @Override
    protected void onReceivedTitle(WebView view, String url) {
        super.onReceivedTitle(view, url);
        // title
        if (TextUtils.isEmpty(pageTitle)) {
            titleView.setText(url);
        }
    }
    
    

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(BrowseActivity.class.getSimpleName(), url);
        boolean intercepted = false;
        if (!interceptors.isEmpty()){
            for (WebInterceptor interceptor : interceptors) {
                if (interceptor.intercept(this, view, url)) {
                    intercepted = true;
                    break;
                }
            }
        }
        
        if (intercepted) {
            return true;
        }
        if (url.startsWith("app://share")) {
            Uri shareUri = Uri.parse(url);
            final String title = shareUri.getQueryParameter("title");
            final String desc = shareUri.getQueryParameter("desc");
            final String shareLink = shareUri.getQueryParameter("url");
            // The pintuan icon is used only when from=pintuan, and only for the direct wx and wxc
            // branches; the popup always uses the launcher icon.
            final int iconRes = TextUtils.equals("pintuan", shareUri.getQueryParameter("from")) ? R.drawable.ic_share_pintuan : R.mipmap.ic_launcher;
            String media = shareUri.getQueryParameter("media");
            if (TextUtils.equals("wx", media)) {
                WxShareUtil.share(this, SHARE_MEDIA.WEIXIN, title, desc, shareLink, iconRes);
            } else if (TextUtils.equals("wxc", media)) {
                WxShareUtil.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, shareLink, iconRes);
            } else {
                
                SharePopWindow sharePopWindow = new SharePopWindow(this);
                sharePopWindow.setListener(new SharePopWindow.CommonSharePopListener(){
                    public void onWechatShareClick() {
                        WxShareUtil.share(BrowseActivity.this, SHARE_MEDIA.WEIXIN, title, desc, shareLink, R.mipmap.ic_launcher);
                    }

                    public void onFriendShareClick() {
                        WxShareUtil.share(BrowseActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, shareLink, R.mipmap.ic_launcher);
                    }

                    public void onContentHeaderViewClick() {

                    }

                    public void onCancelClick() {

                    }
                });
                sharePopWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            }
            return true;
        }

        SensorsDataAutoTrackHelper.loadUrl(view, url);
        return true;
    }

    public static Intent getIntentForUrl(Context context, String url) {
        Intent intent;
        if(url.startsWith("http://m.example/qbox/active/new_promotion?course_id")){
            intent = new Intent(context, RecommendCourseBrowseActivity.class);

        } else if (url.startsWith("http://m.example/qbox/active/promotion?course_id")) {
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        } else if (url.startsWith("http://m.example/qbox/active/get_coupons?activity_id")) {
            intent = new Intent(context, CouponBrowseActivity.class);
        } else {
            intent = new Intent(context, BrowseActivity.class);
        }
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    protected void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Shows 10 points ahead, e.g. 50 → 60; ProgressBar clamps anything above its max of 100.
        // At exactly 100 the bar is hidden.
        progressBar.setProgress(newProgress + 10);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadError = false;
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        YLog.error(this, "webview error code is " + errorCode + " and fail url is " + failingUrl);
        // Only host-lookup, connect and IO errors enable the DNS fallback in
        // shouldInterceptRequest.
        dnsFallbackEnabled = errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO;
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
        loadError = true;
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        // After success or order pages the history is cleared, so Back cannot return to the pages
        // that led there and finishes the activity instead.
        if (!TextUtils.isEmpty(url) && (url.contains("android/page/success")
                || url.contains("android/order"))) {
            view.clearHistory();
        }
        // title
        if (TextUtils.isEmpty(pageTitle)) {
            // With no title from the Intent, the page's document title replaces whatever
            // onReceivedTitle showed.
            titleView.setText(view.getTitle());
        }
        // If an error occurred since onPageStarted, the retry layout shown by onReceivedError
        // stays visible.
        if (!loadError) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
    
}
