/*
 * Exposes app identity to the hybrid payment page: onCreate registers a JsObject under the
 * JavaScript name injectObject on the inherited web view. Page script calling
 * injectObject.appInfo() then gets a JSON string that Gson builds from a PackingPayInfo, which
 * holds the app id, the app label, the version name and the fixed os value android.
 */
package com.android.tiku.architect.alipay;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.utils.Manifest;
import com.google.gson.Gson;

/**
 * 打包支付的混合页面
 */
public class PackingPayWebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.addJavascriptInterface(new JsObject(
                new Gson(),
                new PackingPayInfo(BaseApplication.stringAppId,
                        Manifest.getApplicationLabel(this),
                        Manifest.getVersionName(this),
                        "android")), "injectObject");

    }

    static final class JsObject {
        private Gson gson;
        private PackingPayInfo payInfo;

        public JsObject(Gson gson, PackingPayInfo payInfo) {
            this.gson = gson;
            this.payInfo = payInfo;
        }

        @JavascriptInterface
        public String appInfo() {
            // Gson writes the public field names, so the page sees the keys appId, appName,
            // appVersion and os. onCreate always passes a non-null payInfo, so the null result
            // only arises for other callers.
            return payInfo == null ? null : gson.toJson(payInfo);
        }
    }

    static final class PackingPayInfo {
        public String appId;
        public String appName;
        public String appVersion;
        public String os;

        public PackingPayInfo(String appId, String appName, String appVersion, String os) {
            this.appId = appId;
            this.appName = appName;
            this.appVersion = appVersion;
            this.os = os;
        }

        @Override
        public String toString() {
            // These keys are lowercase (appid, appname, appversion) and differ from the JSON keys
            // that appInfo sends, so this text is not the page's format.
            return "PackingPayInfo{" +
                    "appid='" + appId + '\'' +
                    ", appname='" + appName + '\'' +
                    ", appversion='" + appVersion + '\'' +
                    ", os='" + os + '\'' +
                    '}';
        }
    }
}
