/*
 * Hosts the flash-sale page in a WebView and bridges it to native code. initSettings enables
 * JavaScript and DOM storage and installs a client that routes the page's custom-scheme links to
 * the Callback. On the first call, loadSeckillPage loads the page with the first flash-sale id and
 * the user and lesson context in the query string. Once the page is marked loaded, later calls
 * push the id into the running page through pushFlashSaleId instead of reloading. The pageLoaded
 * flag is the state both paths share.
 */
package com.zaltenex.edu.module.seckill.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.util.HashMap;
import java.util.Map;

public class SeckillWebView extends WebViewExt {
    private static final String TAG = "SeckillWebView";
    private Callback callback;
    /**
     * Set once a page finishes at progress 100 while a callback is attached; it is never reset, so
     * loadSeckillPage never reloads after that.
     */
    private boolean pageLoaded = false;

    public SeckillWebView(Context context) {
        super(context);
        initSettings();
    }

    public SeckillWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public SeckillWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript
        settings.setDomStorageEnabled(true);// 设置html5缓存 重要!!!LocalStorage

        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a finish reported at progress 100 counts. pageLoaded is set inside the
                // callback check, so with no callback the page stays unmarked and the next
                // loadSeckillPage reloads it.
                if (view.getProgress() >= 100) {
                    if (callback != null) {
                        callback.onPageLoaded();
                        pageLoaded = true;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Prefix matching lets parameters follow the scheme, and returning true keeps the
                // WebView from navigating to these links.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return handleCloseWindow(url);
                } else if (url.startsWith("hqclasssdk://openGoodsChild")) {
                    if (callback != null) {
                        // Strips the fixed prefix and passes the rest on as it is, without
                        // decoding.
                        String urlNew = url.replace("hqclasssdk://openGoodsChild?url=", "");
                        callback.onOpenGoodsChild(urlNew);
                    }
                    return true;
                } else if (url.startsWith("app://")) {
                    return handleAppOpen(url);
                }
                // Any other URL gets the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private boolean handleCloseWindow(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean handleAppOpen(String url) {
        if (callback != null) {
            callback.onAppCall(url);
        }
        return true;
    }

    public void pushFlashSaleId(long flashSaleId) {
        // Calls made before the page is marked loaded are dropped, not queued. For id 42 the
        // script is AppCallJs.PushFlashSaleId([42]).
        if (pageLoaded) {
            String js = "AppCallJs.PushFlashSaleId([" + flashSaleId + "])";
            Log.i(TAG, js);
            evaluateJavascript(js, null);
        }
    }

    public void loadSeckillPage(final UrlParamsModel params, final long[] flashSaleIds) {
        // A null or empty id array does nothing. Only the first id is used, either pushed into the
        // loaded page or sent as activity_id.
        if (flashSaleIds != null && flashSaleIds.length > 0) {
            Map<String, String> urlParamsMap = new HashMap<>();

            if (pageLoaded) {
                pushFlashSaleId(flashSaleIds[0]);
            } else {
                urlParamsMap.put("activity_id", "" + flashSaleIds[0]);
                urlParamsMap.put("zaltenex_token", params.appToken);
                urlParamsMap.put("os", "1");
                urlParamsMap.put("appid", params.appId);
                urlParamsMap.put("term_version", params.appVer);
                // Numeric fields become text through string concatenation.
                urlParamsMap.put("ori", params.orgId + "");
                urlParamsMap.put("teacher_id", params.teacher_id + "");
                urlParamsMap.put("wechat_appid", params.wechat_appid);

                urlParamsMap.put("hq_uid", params.hq_uid + "");
                urlParamsMap.put("lesson_id", params.lesson_id + "");
                urlParamsMap.put("room_id", params.room_id + "");

                // Only the two name fields are URI-encoded, and each is left out when empty; the
                // other values go into the query as they are.
                if (!StringUtils.isEmpty(params.lesson_name)) {
                    urlParamsMap.put("lesson_name", Uri.encode(params.lesson_name));
                }
                if (!StringUtils.isEmpty(params.room_name)) {
                    urlParamsMap.put("room_name", Uri.encode(params.room_name));
                }

                StringBuilder ub = new StringBuilder();
                // HashMap iteration order is unspecified, so parameter order can differ between
                // runs. The first entry gets "?" and the rest get "&", for example "?os=1&ori=5".
                for (Map.Entry<String, String> entry : urlParamsMap.entrySet()) {
                    if (ub.length() == 0) {
                        ub.append("?");
                    } else {
                        ub.append("&");
                    }

                    ub.append(entry.getKey()).append("=").append(entry.getValue());
                }

                String baseUrl = "https://mapp.example/statics/m/js/AppLivePush/#/pages/flashSale/v2index";
                String newUrl = baseUrl + ub;
                // the query carries the user token, so only the page address is logged
                CLog.info(TAG, "setSeckill  " + baseUrl);
                loadUrl(newUrl);
            }
        }
    }

    public interface Callback {
        void onClose();

        void onPageLoaded();

        void onAppCall(String uri);

        void onOpenGoodsChild(String url);
    }
}
