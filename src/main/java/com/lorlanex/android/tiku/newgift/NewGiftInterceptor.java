package com.lorlanex.android.tiku.newgift;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorlanex.android.tiku.ui.browse.interceptor.WebInterceptor;

public class NewGiftInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        if (url.startsWith("app://share")) {
            Uri uri = Uri.parse(url);
            String from = uri.getQueryParameter("from");
            if (TextUtils.equals("xinrenlibao", from)) {
                String groupId = uri.getQueryParameter("groupId");
                String goodsId = uri.getQueryParameter("goodsid");
                // Outside NewGiftActivity the link is still consumed, but no poster is requested.
                if(context != null && context instanceof NewGiftActivity){
                    ((NewGiftActivity) context).requestPoster(groupId, goodsId);
                }
                return true;
            }
        }
        return false;
    }

}
