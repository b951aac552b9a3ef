package com.lorlanex.android.tiku.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.tiku.common.base.AbsApp;

/** Reads numbers from a URL's query, and adds the app's parameters to the pages it opens. */
public class URLUtils {

    /** The parameter as an int, 0 when it is missing or no number. */
    public static int getIntQueryParameter(Uri uri, String key) {
        return (int) getLongQueryParameter(uri, key);
    }

    /** The parameter as a long, 0 when it is missing or no number. */
    public static long getLongQueryParameter(Uri uri, String key) {
        try {
            String value = uri.getQueryParameter(key);
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    public static String versionName() {
        return AppUtils.getVersionName(AbsApp.getApp());
    }

    /**
     * The url with the signed-in user's token, the app version, the system (1: Android) and the
     * app id as query parameters; an empty url stays as it is.
     */
    public static String addTokenVersionOSAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String token = UserHelper.getUserPassport(AbsApp.getApp());
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("token", token);
        }
        return builder.appendQueryParameter("_v", versionName())
                .appendQueryParameter("_os", "1")
                .appendQueryParameter("_appid", Manifest.getAppId(AbsApp.getApp()))
                .build().toString();
    }
}
