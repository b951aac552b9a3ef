package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

import com.lorlanex.android.tiku.utils.AppRedirecter;

/** Opens app:// links (enter a class, redirect to a screen, the orders list, the member club) natively instead of in the page. */
public class AppRedirectInterceptor implements WebInterceptor {

    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        if (url.startsWith("app://enterclass") || url.startsWith("app://redirect")
                || url.startsWith("app://order/list") || url.startsWith("app://memberclub")) {
            AppRedirecter.redirect(context, url, null, null, null, null);
            return true;
        }
        return false;
    }
}
