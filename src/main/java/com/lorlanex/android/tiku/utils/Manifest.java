package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from the meta-data of AndroidManifest.xml and its version from the
 * package info.
 */
public class Manifest {

    public static String getAppId(Context context) {
        return MetaData.getString(context, "APP_ID");
    }

    /** The build's own name: the last part of the package name, e.g. "chrp". */
    public static String getPackageUniqueName(Context context) {
        String name = context.getPackageName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String getStringAppId(Context context) {
        return MetaData.getString(context, "STRING_APP_ID");
    }

    public static String getAppImKey(Context context) {
        return MetaData.getString(context, "APP_IM_KEY");
    }

    public static String getAppSignKey(Context context) {
        return MetaData.getString(context, "APP_SIGN_KEY");
    }

    public static String getUserAppKey(Context context) {
        return MetaData.getString(context, "USER_APP_KEY");
    }

    public static String getUserAppSecret(Context context) {
        return MetaData.getString(context, "USER_APP_SECRET");
    }

    public static String getUmengKey(Context context) {
        return MetaData.getString(context, "UMENG_APPKEY");
    }

    public static String getWxAppId(Context context) {
        return MetaData.getString(context, "WX_APP_ID");
    }

    /** The site id the app's pages are opened with; null when the manifest names none. */
    public static String getWebId(Context context) {
        return MetaData.getString(context, "WEB_ID");
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static class MetaData {

        private static Bundle get(Context context) {
            try {
                return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /** Returns null when the key is missing; numbers are given as text. */
        public static String getString(Context context, String key) {
            Bundle data = get(context);
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        }

        public static boolean getBoolean(Context context, String key, boolean defValue) {
            Bundle data = get(context);
            return data == null ? defValue : data.getBoolean(key, defValue);
        }
    }

    /** The app's name as the launcher shows it. */
    public static String getApplicationLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
