/*
 * Claims any URL ending in ".apk" by handing it to IntentUtils.openUrl and returning true. Any
 * other URL returns false, so another interceptor can take it.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

import com.zaltenex.ghost.utils.IntentUtils;

/**
 * apk
 */
public class ApkFileInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        if (url.endsWith(".apk")) {
            IntentUtils.openUrl(context, url);
            return true;
        }
        return false;
    }
}
