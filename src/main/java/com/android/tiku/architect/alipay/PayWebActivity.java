/*
 * Hosts a payment web page in a WebView and bridges it to native Alipay and WeChat Pay. onCreate
 * picks the start URL from the intent's type (cart, WeChat order or a passed URL), appends app
 * parameters and loads it. The WebViewClient reissues every navigation itself, sometimes swapping
 * the host for a cached IP with a Host header, and sends order URLs that carry orderCode and chId
 * to handleOrderUrl. That method fills the shared orderParams map, which startPay hands to
 * UserDataLoader to fetch order data before starting an Alipay PayTask on a worker thread or
 * sending a WeChat PayReq. Results come back through uiHandler to handleUiMessage, or as
 * PayMessage events on EventBus to onEventMainThread; both call the page's Order object through
 * javascript: URLs and report analytics.
 */
package com.android.tiku.architect.alipay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.IntentCourseCategory;
import com.android.tiku.architect.net.dns.DnsManager;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.duowan.mobile.utils.YLog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered on EventBus from onCreate until onDestroy, so onEventMainThread gets
 * PayMessage posts only in that span. The WebView gets its settings, clients and JavaScript bridge
 * only in initWebView, which onCreate skips when there is no network.
 */
public class PayWebActivity extends BaseActivity {

    /**
     * App identity handed to the page: Gson turns these four public fields into a JSON object with
     * the same keys, and toString gives a readable form for logging.
     */
    public static final class PayAppInfo {
        public String appid;
        public String appname;
        public String appversion;
        public String os;

        public PayAppInfo(String appid, String appname, String appversion, String os) {
            this.appid = appid;
            this.appname = appname;
            this.appversion = appversion;
            this.os = os;
        }

        @Override
        public String toString() {
            return "PayAppInfo{" +
                    "appid='" + appid + '\'' +
                    ", appname='" + appname + '\'' +
                    ", appversion='" + appversion + '\'' +
                    ", os='" + os + '\'' +
                    '}';
        }
    }

    /**
     * Base bridge object for the page. The annotation makes appInfo callable from JavaScript; it
     * returns the PayAppInfo as JSON, or null when none was given. Subclasses inherit it and add
     * more page-callable methods.
     */
    public static class AppInfo {
        private Gson gson;
        private PayAppInfo payInfo;

        public AppInfo(Gson gson, PayAppInfo payInfo) {
            this.gson = gson;
            this.payInfo = payInfo;
        }

        /**
         * Example: PayAppInfo("1","Name","4.0","android") becomes
         * {"appid":"1","appname":"Name","appversion":"4.0","os":"android"}.
         */
        @JavascriptInterface
        public String appInfo() {
            return payInfo == null ? null : gson.toJson(payInfo);
        }
    }

    /**
     * Helper for the WeChat route: it builds the direct order URL used when payType is 1, and
     * sends a PayReq built from server JSON through the IWXAPI it was created with.
     */
    class WXPay {
        private IWXAPI api;

        public WXPay(IWXAPI api) {
            this.api = api;
        }

        /**
         * The passport and order id go into the query exactly as given; a null id becomes the text
         * null in the URL.
         */
        private String buildPayUrl(String token, String id) {
            return "http://store.example/qbox/android/cart/pay?zaltenex_token=" + token + "&id=" + id;
        }

        /**
         * Called from startPay only after WeChat is confirmed installed and new enough. A missing
         * JSON field throws before sendReq, so nothing is sent and the caller's catch reports the
         * failure.
         */
        public void pay(JSONObject json) throws JSONException {
            showLoading2();
            PayReq req = buildPayReq2(json);
            api.sendReq(req);
        }

        /**
         * Maps the server's lowercase keys onto PayReq fields, but appId always comes from
         * Constants, not from the JSON. getString throws JSONException for any absent key. The
         * checkArgs result is only logged, so the request is returned whether or not it passes.
         */
        private PayReq buildPayReq2(JSONObject json) throws JSONException {
            PayReq req = new PayReq();
            req.appId = Constants.wxAppId;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            LogUtils.i("buildPayReq(), wx PayReq checkArgs " + req.checkArgs());
            return req;
        }

    }

    /**
     * 支付
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * What codes for uiHandler messages: SDK_PAY_FLAG carries the Alipay result string from pay,
     * and SDK_CHECK_FLAG carries the Boolean from check.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();

    @BindView(R.id.title_back_view)
    TextView mTvArrowTitle;//返回按钮
    @BindView(R.id.title_close_view)
    TextView mCloseTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;//标题
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;//错误页面
    /**
     * Looked up by hand instead of bound, so it stays null when the layout has no such view;
     * onProgressChanged checks for that.
     */
    ProgressBar progressBar;
    /**
     * Created at the end of onCreate. The worker threads started by pay and check post their
     * results through it, and handleUiMessage then receives them.
     */
    private BaseActivity.UIHandler uiHandler;
    /**
     * Set at the start of initWebView, so it stays null when onCreate skips that method for lack
     * of network.
     */
    private WXPay wxPay;

    /**
     * 0 表示购物车
     * 1 表示微信直接支付               带  String orderId
     * 2 使用传入的 url
     * 3 其他模块的支付 要自己传url
     */
    private int payType;
    /**
     * The intent's url extra; getUrl returns it for payType 2.
     */
    private String url;
    /**
     * 微信
     */
    private IWXAPI wxApi;

    /**
     * Only these two error codes trigger the cached-IP retry in handleLoadError; any other code is
     * just logged.
     */
    private final Integer[] errorCodes = {WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_TIMEOUT};
    /**
     * With the post-increment check in handleLoadError, one page gets three retries: counts 0, 1
     * and 2 pass, and the fourth error sees 3 > 2 and stops.
     */
    private final int maxRedirects = 2;
    private int redirectCount = 0;
    /**
     * The URL that the retry counter currently belongs to.
     */
    private String lastPageUrl = "";
    /**
     * The last real hostname seen in a failing URL. It is used when a later failing URL already
     * has an IP as its host, as when a retried IP URL fails again.
     */
    private String lastHost = "";
    /**
     * Shared by handleOrderUrl, which refills it for each order URL, and startPay, which adds
     * wxAppId on the WeChat route and passes the same map to UserDataLoader.
     */
    private Map<String, String> orderParams = new HashMap<>();
    /**
     * Runs after the base handling for messages sent through uiHandler. For SDK_PAY_FLAG,
     * PayResult parses the PayTask string and its status picks one of three outcomes: a success
     * dialog, a pending toast, or a failure toast followed by Order.aliPayRes() with no argument,
     * so the page sees a failure.
     */
    @Override
    protected void handleUiMessage(Activity activity, Message msg) {
        super.handleUiMessage(activity, msg);
        switch (msg.what) {
            case SDK_PAY_FLAG:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // Both buttons do the same thing: post PAY_SUCCESS, which comes back to
                    // onEventMainThread for analytics, and call the page's Order.aliPayRes with
                    // 9000.
                    DialogUtil.showAlertDialog(this, "提示", "支付成功", "确定", "取消", new Runnable() {
                        @Override
                        public void run() {
                            PayMessage message = new PayMessage(PayMessage.Type.PAY_SUCCESS);
                            EventBus.getDefault().post(message);
                            webView.loadUrl("javascript:Order.aliPayRes(" + "9000" + ")");
                            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                    "android/webkit/WebView")) {
                                VdsAgent.loadUrl((View) webView, "javascript:Order.aliPayRes(" + "9000" + ")");
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            PayMessage message = new PayMessage(PayMessage.Type.PAY_SUCCESS);
                            EventBus.getDefault().post(message);
                            webView.loadUrl("javascript:Order.aliPayRes(" + "9000" + ")");
                            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                    "android/webkit/WebView")) {
                                VdsAgent.loadUrl((View) webView, "javascript:Order.aliPayRes(" + "9000" + ")");
                            }
                        }
                    });
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultInfo, "8000")) {
                        // A pending result only shows a toast; the page is not called back.
                        Toast toast = Toast.makeText(this, "支付结果确认中", android.widget.Toast.LENGTH_SHORT);
                        toast.show();
                        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast(toast);
                        }

                    } else {
                        // 其他值判断为支付失败
                        Toast toast = Toast.makeText(this, "支付失败", android.widget.Toast.LENGTH_SHORT);
                        toast.show();
                        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast(toast);
                        }
                        webView.loadUrl("javascript:Order.aliPayRes()");
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) webView, "javascript:Order.aliPayRes()");
                        }
                    }
                }
                break;
            case SDK_CHECK_FLAG: {
                Toast toast = Toast.makeText(this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * ButterKnife.bind must run before setupClickListeners and initWebView, because both use the
     * bound views. When the intent has no type extra, the type defaults to 0, the cart page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
        ButterKnife.bind(this);

        View progress = findViewById(R.id.progessbar);
        if (progress != null) this.progressBar = (ProgressBar) progress;

        setupClickListeners();

        Intent intent = getIntent();
        payType = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");

        // Without a network, the error page replaces the WebView and initWebView never runs, so
        // nothing is loaded and no page bridge is added.
        if (NetUtils.isNetConnected(this)) {
            initWebView();
        } else {
            // 网络不可用
            showErrorMessage(R.string.common_no_net);
        }

        // Keeps onEventMainThread receiving PayMessage posts for the activity's whole life.
        EventBus.getDefault().register(this);

        // Created last, but still before pay or check can run, since both use it from their worker
        // threads.
        uiHandler = new UIHandler(this);
    }


    @Override
    protected void onDestroy() {
        // Unregisters before destroying the WebView, so no later event can make onEventMainThread
        // load JavaScript into a destroyed view.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    private void setupClickListeners(){

        // Back first walks the WebView history. When needsExtraBack is set it goes back one more
        // entry and clears the flag; with no history it closes the activity.
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this , view);
                if (webView.canGoBack()) {
                    webView.goBack();
                    if(needsExtraBack) {
                        webView.goBack();
                        needsExtraBack = false;
                    }
                } else {
                    PayWebActivity.this.finish();
                }
            }
        });

        // Close always finishes the activity, whatever the WebView history holds.
        mCloseTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this , v);
                finish();
            }
        });

    }


    /**
     * wxPay must exist before the switch, because payType 1 builds its URL through it. Each case
     * only picks the start URL; the shared code after it appends app parameters, loads the URL and
     * configures the WebView.
     */
    private void initWebView() {
        wxPay = new WXPay(WXAPIFactory.createWXAPI(this, Constants.wxAppId));
        String tempUrl;
        switch (payType) {
            // For the cart, a package unique name of union takes the union cart URL; any other
            // name goes through the category mapping in getCartUrl.
            case 0:
                String packageName = Manifest.getPackageUniqueName(getApplicationContext());
                if(packageName.equals("union")){
                    tempUrl = getUnionCartUrl();
                }else {
                    tempUrl = getCartUrl();
                }
                break;
            case 1:
                tempUrl = getWxOrderUrl();
                break;
            case 2:
                tempUrl = getUrl();
                break;
            // Type 3 and unknown types read the url extra directly, the same value held in the url
            // field.
            case 3:
                tempUrl = getIntent().getStringExtra("url");
                break;
            default:
                tempUrl = getIntent().getStringExtra("url");
                break;
        }

        // Only a null URL shows the no-content page. An empty string passes through
        // appendAppParams unchanged and is loaded as is.
        if (tempUrl == null) {
            showErrorMessage(R.string.common_no_content);
            return;
        }
        String finURl = appendAppParams(tempUrl);

        Log.d("pay", "pay----------------" + stripQuery(finURl));
        webView.loadUrl(finURl);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, finURl);
        }
        // JavaScript is enabled because both the page's Order callbacks and the injectObject
        // bridge depend on it.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Lets page scripts open windows automatically and lets the WebView read file URLs.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebViewClient(new WebViewClient() {

            // Resets redirectCount only when a different URL starts. A start for the same URL,
            // such as the IP URL loaded by handleLoadError, keeps the count, so the retry limit
            // holds.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!lastPageUrl.equals(url)) {
                    lastPageUrl = url;
                    redirectCount = 0;
                }
            }

            // This form has no request object, only the failing URL, so every error it reports
            // goes straight to handleLoadError.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handleLoadError(view, errorCode, failingUrl);
            }

            // Errors for images, scripts and frames are ignored; only main-frame failures reach
            // the shared retry logic.
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                int errorCode = error.getErrorCode();
                String failingUrl = request.getUrl().toString();
                handleLoadError(view, errorCode, failingUrl);
            }

            // Always returns true, so the WebView never follows a link by itself; each navigation
            // is reloaded here, possibly through a cached IP. Order URLs are not loaded at all and
            // go to the native payment flow instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any intercepted navigation arms the extra back step used by the back button and
                // the back key handler.
                needsExtraBack = true;

                // A two-element result means the host was swapped for a cached IP. The original
                // host goes into the Host header so the server still sees the right name.
                String[] urls = resolveDnsUrl(url);
                Map<String, String> header = null;
                if (urls != null && urls.length == 2) {
                    url = urls[0];
                    header = new HashMap<>();
                    header.put("Host", urls[1]);
                }

                Log.e("PayWeb", "-------------" + url);
                LocalLog.d(this, "shouldOverrideUrlLoading url=" + url);
                // Any URL whose text contains both orderCode and chId is treated as an order; for
                // example, ...?orderCode=A1&chId=Zfb starts the Alipay route.
                if (url.contains("orderCode") && url.contains("chId")) {
                    handleOrderUrl(url);
                } else if (url.endsWith(".apk")) {
                    ActUtils.toBrowerApp(PayWebActivity.this, url);
                    if (header != null) {
                        view.loadUrl(url, header);
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
                                "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) view, url, header);
                        }
                    } else {
                        view.loadUrl(url);
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) view, url);
                        }
                    }
                } else {
                    // Every other navigation records an Activate_1 event in both analytics tools
                    // before loading.
                    MobclickAgent.onEvent(PayWebActivity.this, "Activate_1");
                    HiidoUtil.onEvent(PayWebActivity.this, "Activate_1");

                    if (header != null) {
                        view.loadUrl(url, header);
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
                                "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) view, url, header);
                        }
                    } else {
                        view.loadUrl(url);
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) view, url);
                        }
                    }
                }
                return true;
            }
        });

        // Page titles go to the middle title view, load progress drives the optional progress bar,
        // and JavaScript alerts become native dialogs.
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTvMiddleTitle.setText(title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                if (progressBar == null) {
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                    return;
                }

                // Below 100 the bar is shown with the current value; at exactly 100 it is hidden.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            // Returning true tells the WebView that the app handles the alert, so the page's
            // script waits until result.confirm or result.cancel is called. Each button and the
            // cancel listener call exactly one of them.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Log.e("PayWeb", "onJsAlert--------" + url + "---" + message);
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this , dialog , which);
                        result.confirm();
                    }
                });
                b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this , dialog , which);
                        result.cancel();
                    }
                });
                b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface arg0) {
                        result.cancel();
                    }
                });
                // Not cancelable, so a back press or an outside tap cannot dismiss it without
                // answering the page.
                b.setCancelable(false);
                AlertDialog dialog = b.create();
                dialog.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                return true;
            }
        };
        webView.setWebChromeClient(chromeClient);
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }


        // The back key on the WebView matches the title back button: it steps back once, or twice
        // when needsExtraBack is set, and returns true. With no history it returns false, so the
        // activity handles back and closes.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上个页面
                        if(needsExtraBack) {
                            webView.goBack();
                            needsExtraBack = false;
                        }
                        return true;
                    } else
                        return false;//退出H5界面
                }
                return false;
            }
        });


        // The bridge carries the app id, label and version name from Manifest plus the fixed os
        // value android. It is registered as injectObject, the name page scripts use to call
        // appInfo and the back-button methods.
        CommonJSInterface jsInterface = new CommonJSInterface(new Gson(), new PayAppInfo(Manifest.getStringAppId(this), Manifest.getApplicationLabel(this), Manifest.getVersionName(this), "android"));
        LogUtils.d(this, jsInterface.appInfo());
        webView.addJavascriptInterface(jsInterface, "injectObject");
    }

    /**
     * Combines the user passport with the intent's orderId extra; it relies on wxPay being set
     * first in initWebView.
     */
    private String getWxOrderUrl() {
        return wxPay.buildPayUrl(UserHelper.getUserPassport(this), getIntent().getStringExtra("orderId"));
    }

    private String appendAppParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            String appId = "_appid=" + BaseApplication.appId;
            String os = "_os=1";
            String version = "_v=4.2.1";
            String t = "_t=" + String.valueOf(System.currentTimeMillis());
            String convent = appId + "&" + os + "&" + version + "&" + t;
            if (url.contains("?")) {
                url += "&" + convent;
            } else {
                url += "?" + convent;
            }
        }

        return url;
    }

    // 日志中不输出带 token 的查询参数
    private static String stripQuery(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * Maps the current second category to an exam name. The comma lists second_category and
     * category_name from the properties are read in parallel, so the index of the match in the
     * first picks the name in the second. Example: second_category a,b, category_name X,Y and a
     * current value b give exam=Y. With no category_name, or no match, the exam is qbox_ plus the
     * current value.
     */
    @Nullable
    private String getCartUrl() {
        String url = "";
        Properties props = PropertiesUtils.getInstance().getProperties(this, Constants.appToken);
        String[] secondCategory = props.getProperty(
                PropertiesUtils.getInstance().getPrefix() + "second_category", "").split(",");
        String categoryName = props.getProperty(
                PropertiesUtils.getInstance().getPrefix() + "category_name");
        String[] categoryNames = null;
        if (!TextUtils.isEmpty(categoryName)) {
            categoryNames = categoryName.split(",");
        }
        String currSecond = EduPrefStore.getInstance().getSecondCategoryValue(this);
        if (categoryNames == null) {
            // 新的购物车链接
            url = "http://store.example/qbox/android/cart/index?zaltenex_token="
                    + UserHelper.getUser(this).getPassport() + "&exam=qbox_" + currSecond;

            LogUtils.d(this, "payWeb url= " + stripQuery(url));
        } else {
            if (categoryNames.length >= 1) {
                for (int i = 0; i < secondCategory.length; i++) {
                    LogUtils.d(this, "secondCategory[i]=" + secondCategory[i] + ", currSecond=" + currSecond);
                    if (secondCategory[i].equals(currSecond)) {
                        url = "http://store.example/qbox/android/cart/index?zaltenex_token="
                                + UserHelper.getUser(this).getPassport() + "&exam=" + categoryNames[i];
                        break;
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    // 新的购物车链接
                    url = "http://store.example/qbox/android/cart/index?zaltenex_token="
                            + UserHelper.getUser(this).getPassport() + "&exam=qbox_" + currSecond;

                    LogUtils.d(this, "payWeb url= " + stripQuery(url));
                }

                return url;
            }
        }

        return url;
    }

    /**
     * Always uses qbox_ plus the value from getSecondCategory, with no properties lookup.
     */
    private String getUnionCartUrl(){
        String url = "";
        String category = EduPrefStore.getInstance().getSecondCategory(this);
        // 新的购物车链接
        url = "http://store.example/qbox/android/cart/index?zaltenex_token="
                + UserHelper.getUser(this).getPassport() + "&exam=qbox_" + category;

        return url;
    }

    /**
     * Shows the error page with the given string resource and hides the WebView; it is used for no
     * network and for a null start URL.
     */
    private void showErrorMessage(int resId) {
        mErrorPage.setErrorDest(getResources().getString(resId)).show(true);
        webView.setVisibility(View.GONE);
    }

    /**
     * Collects every query parameter whose value is not empty, then sets token to the user
     * passport, overwriting any token in the URL. Example: ?orderCode=A1&chId=Weixin&x= yields
     * orderCode=A1, chId=Weixin and token; x is dropped for its empty value.
     */
    private void handleOrderUrl(String url) {
        // Cleared first, so values from an earlier order URL cannot carry into this request.
        orderParams.clear();
        Uri uri = Uri.parse(url);
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            if (StringUtils.isEmpty(key)) {
                continue;
            }

            String value = uri.getQueryParameter(key);
            if (!StringUtils.isEmpty(value)) {
                orderParams.put(key, value);
            }
        }
        orderParams.put("token", UserHelper.getUser(this).getPassport());

        // The caller only checks that chId appears somewhere in the URL text. The key can still be
        // missing here, for instance when chId had an empty value; then only an error is logged.
        if(orderParams.containsKey("chId")) {
            startPay(orderParams.get("chId"));
        }else {
            LogUtils.e(this, "未找到对应的支付平台");
        }
    }

    /**
     * 支付宝支付业务
     */
    public void pay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, one per call.
        // Its result string goes back through uiHandler as SDK_PAY_FLAG for handleUiMessage.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayWebActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                uiHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝账户检查业务
     */
    public void check(View v) {
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(PayWebActivity.this);
                boolean isExist = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")).resolveActivity(getPackageManager()) != null;
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                uiHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    @Override
    public void showLoading2() {
    }

    /**
     * Picks the payment route from chId. Zfb fetches an Alipay order string and passes it to pay;
     * Weixin fetches JSON for a WeChat PayReq. Any other chId does nothing further. Both routes
     * send the shared orderParams map.
     */
    private void startPay(String chId) {
        showLoading2();
        switch (chId) {
            case "Zfb":
                UserDataLoader.getInstance().requestPayData(getApplicationContext(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object result) {
                        hideLoading();
                        // A null result only hides the loading state; the user sees nothing else.
                        if (result != null) {
                            String orderInfo = (String) result;
                            LogUtils.d("PayWeb", "get order info success(thirdPay), then do AliPay-----------" + orderInfo);
                            // 启动支付任务
                            pay(orderInfo);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        ToastUtils.showShort(getApplicationContext(), failType.getMessage());
                    }
                }, orderParams);
                break;
            case "Weixin":
                // Added to the shared map only on the WeChat route, and it stays there until the
                // next handleOrderUrl clears the map.
                orderParams.put("wxAppId", Constants.wxAppId);
                UserDataLoader.getInstance().requestWXPayData(getApplicationContext(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object result) {
                        hideLoading();
                        if (result != null) {
                            String orderInfo = (String) result;
                            LogUtils.d("PayWeb", "get order info success(thirdPay), " + orderInfo);

                            // Created on the first WeChat result and kept for later ones; it is
                            // separate from the IWXAPI held by wxPay.
                            if (wxApi == null) {
                                wxApi = WXAPIFactory
                                        .createWXAPI(PayWebActivity.this, Constants.wxAppId);
                            }
                            // The install check and the API-level check run before parsing, so the
                            // user gets a specific toast instead of a failed request.
                            if (!wxApi.isWXAppInstalled()) {
                                hideLoading();
                                ToastUtils.showShort(PayWebActivity.this, "没有安装微信");
                                return;
                            }
                            // Compares the API level that the installed WeChat supports with the
                            // SDK's minimum for payments.
                            if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                hideLoading();
                                ToastUtils.showShort(PayWebActivity.this, "微信版本不支持微信支付");
                                return;
                            }

                            // Malformed JSON or a missing key ends in onDataFail with DATA_FAIL,
                            // whose message is shown as a toast.
                            try {
                                LogUtils.d("PayWeb", "do wxPay");

                                wxPay.pay(new JSONObject(orderInfo));

                            } catch (JSONException e) {
                                e.printStackTrace();
                                onDataFail(DataFailType.DATA_FAIL);
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        ToastUtils.showShort(getApplicationContext(), failType.getMessage());
                    }
                }, orderParams);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the url extra read in onCreate; it is null before then or when the extra is absent.
     */
    public String getUrl() {
        return url;
    }

    /**
     * EventBus calls this on the main thread for each PayMessage while the activity is registered.
     * WeChat outcomes call Order.wXpayRes with 0 or -1. Alipay success only reports analytics,
     * because handleUiMessage has already told the page. Other types are ignored.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case WX_PAY_SUCCESS:
                reportPaySuccess("wechatpay");
                webView.loadUrl("javascript:Order.wXpayRes(" + "0" + ")");
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, "javascript:Order.wXpayRes(" + "0" + ")");
                }
                break;
            case PAY_SUCCESS:
                reportPaySuccess("alipay");
                break;
            case WX_PAY_FAIL:
                webView.loadUrl("javascript:Order.wXpayRes(" + "-1" + ")");
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, "javascript:Order.wXpayRes(" + "-1" + ")");
                }
                break;
        }
    }

    /**
     * Sends an orderPaySuccess event to GrowingIO with the payment method, plus willTest as the
     * category name followed by its id when a stored intent category exists for this user. A
     * JSONException is only printed, and the event is still sent with whatever attributes were
     * set.
     */
    private void reportPaySuccess(String payMethod) {
        JSONObject eventAttributes = new JSONObject();
        try {
            IntentCourseCategory category = EduPrefStore.getInstance().getIntentCategory(
                    PayWebActivity.this, UserHelper.getUserId(this).intValue());
            if (category != null) {
                eventAttributes.put("willTest", category.name + category.id);
            }
            eventAttributes.put("orderPayMethod", payMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIO.getInstance().track("orderPaySuccess", eventAttributes);
    }

    //判断是否需要用dns优化本次Url请求
    private String[] resolveDnsUrl(String url) {
        if(StringUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {

        }else {
            return null;
        }

        try {
            URL _url = new URL(url);
            String host = _url.getHost();
            if(StringUtils.isIp(host)) {
                // host is ip already, meaning dns resolve not needed
                return null;
            }

            // A cache entry is required first, so only hosts already in the DNS cache are
            // rewritten here.
            if(StringUtils.isEmpty(DnsManager.getInstance().getDnsCache().getIp(host))) {
                // not dns cache, dont use dns
                return null;
            }

            String ip = DnsManager.getInstance().peekIp(_url.getHost());
            if(ip != null) {
                // replaceFirst swaps the first occurrence of the host text; for an ordinary URL,
                // that occurrence is in the authority part.
                String newUrlString = url.replaceFirst(_url.getHost(), ip);
                return new String[]{newUrlString, host};
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retries a failed main page load through a cached IP. It ignores empty URLs, missing or
     * non-http(s) schemes and calls past the retry limit, and it acts only on host-lookup and
     * timeout codes.
     */
    private void handleLoadError(WebView loader, int errorCode, String failingUrl) {
        if(StringUtils.isEmpty(failingUrl)) {
            return;
        }
        Uri uri = Uri.parse(failingUrl);
        if(uri.getScheme() == null) {
            return;
        }

        String scheme = uri.getScheme().trim();
        if(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
        }else {
            return;
        }

        // The counter advances before the error code is checked, so other kinds of errors on the
        // same page also use up retries.
        if(redirectCount++ > maxRedirects) {
            return;
        }

        if(Arrays.asList(errorCodes).contains(errorCode)){
            try {
                URL _url = new URL(failingUrl);
                _url.openConnection();
                String host = _url.getHost();
                // When the failing URL is a retried IP URL, the real name comes from lastHost;
                // otherwise the name is stored there for such later failures.
                if(StringUtils.isIp(host)) {
                    // host is an ip, use last loaded host
                    host = lastHost;
                }else {
                    lastHost = host;
                }

                if(StringUtils.isEmpty(host)) {
                    LogUtils.i(this, "未能从Url:" + failingUrl + "中找到host");
                    return;
                }

                String newUrl;
                // Unlike resolveDnsUrl, this asks peekIp directly, without needing a prior cache
                // entry; if there is no IP, there is no retry.
                String ip = DnsManager.getInstance().peekIp(host);
                if(!TextUtils.isEmpty(ip)) {
                    newUrl = failingUrl.replaceFirst(host, ip);
                }else {
                    return;
                }

                // Set before loading, so onPageStarted for the IP URL sees the same URL and keeps
                // redirectCount.
                lastPageUrl = newUrl;

                Map<String, String> headers = new HashMap<>();
                headers.put("Host", host);
                loader.loadUrl(newUrl, headers);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
                        "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) loader, newUrl, headers);
                }

                // lastHost equals host on this path, so the IP is stored under the real name and
                // resolveDnsUrl will rewrite later navigations to that host.
                DnsManager.getInstance().getDnsCache().putIp(lastHost, ip);
                LogUtils.i(this, "reloading url " + newUrl);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.i(this, "load url:" + failingUrl + " ioException, exception msg is (" + e.getMessage() + ")");
            }
        }else {
            LogUtils.i(this, "load url:" + failingUrl + " error, error code is " + errorCode);
        }
    }

    /**
     * Set by every intercepted navigation and cleared by the first back action that uses it; a
     * page load alone never clears it.
     */
    private boolean needsExtraBack = false;

    /**
     * Bridge registered as injectObject; it adds methods that let the page show or hide the title
     * back button.
     */
    private class CommonJSInterface extends AppInfo {
        public CommonJSInterface(Gson gson, PayAppInfo info) {
            super(gson, info);
        }

        /**
         * Makes the title back button visible when the page asks for it.
         */
        @JavascriptInterface
        public void showBackButto() {
            YLog.info(this, "js call showBackButto");
            // The page calls on the WebView's own thread; the title bar changes on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvArrowTitle != null) {
                        mTvArrowTitle.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * INVISIBLE hides the button but keeps its space in the title bar, so the layout does not
         * shift.
         */
        @JavascriptInterface
        public void hideBackButton() {
            YLog.info(this, "js call hideBackButton");
            // The page calls on the WebView's own thread; the title bar changes on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvArrowTitle != null) {
                        mTvArrowTitle.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

}
