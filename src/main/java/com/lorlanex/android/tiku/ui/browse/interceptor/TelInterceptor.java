package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.yy.android.educommon.log.YLog;

/**
 * 拨打电话
 */
public class TelInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        // ACTION_DIAL opens the dialer for the user to confirm; it only fires when CALL_PHONE is already granted.
        // Otherwise, or on any exception, false is returned and the URL is left to other handlers.
        if (url.startsWith("tel")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                YLog.warn(this, "phone call error: %s ", url);
            }
        }
        return false;
    }
}
