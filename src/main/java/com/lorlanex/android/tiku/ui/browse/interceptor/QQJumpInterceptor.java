/*
 * Any URL starting with "mqq" is started as an ACTION_VIEW intent from the given context; every
 * other URL is left to the page.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** Hands mqq links (chat with a QQ account or group) to the QQ app when it is installed. */
public class QQJumpInterceptor implements WebInterceptor {

    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        if (!url.startsWith("mqq")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // QQ is not installed: the link is dropped, as the page cannot open it either
        }
        // Reports the link as handled even when no app took it, so the web view never tries to
        // load the mqq URL.
        return true;
    }
}
