/*
 * Reads numeric query values with 0 as the fallback. It also adds values from UserHelper and
 * Manifest to links for the app's web pages, using the application context from AbsApp.
 */
package com.lorlanex.android.tiku.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.tiku.common.base.AbsApp;

/** Reads numbers from a link's query and adds the signed-in user's token and the app's version to links. */
public class URLUtils {

    /** 0 when the parameter is missing or not a number. */
    public static int getIntQueryParameter(Uri uri, String key) {
        // Narrowing keeps the low 32 bits, so 4294967297 gives 1.
        return (int) getLongQueryParameter(uri, key);
    }

    /** 0 when the parameter is missing or not a number. */
    public static long getLongQueryParameter(Uri uri, String key) {
        try {
            // A missing parameter makes parseLong(null) throw NumberFormatException. The
            // RuntimeException catch turns that into 0, as it does for non-numbers.
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String versionName() {
        return Manifest.getVersionName(AbsApp.getApp());
    }

    /** The link with the user's token, the app version, the OS ("1", Android) and the app id as query parameters. */
    public static String addTokenVersionOSAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String token = UserHelper.getAuthorization();
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("zaltenex_token", token);
        }
        String appId = Manifest.getAppId(AbsApp.getApp());
        return builder.appendQueryParameter("_v", versionName())
                .appendQueryParameter("_os", "1")
                .appendQueryParameter("_appid", appId == null ? "" : appId)
                .build().toString();
    }
}
