package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.os.Build;

import com.lorlanex.android.platform.utils.ActivitiesStack;

public class AppUtils {

    public static String getVersionName(Context context) {
        return Manifest.getVersionName(context);
    }

    public static String getVersionCodeString(Context context) {
        return String.valueOf(Manifest.getVersionCode(context));
    }

    /**
     * The app's User-Agent: app id, version and system. For a web view the system's agent comes
     * first, so pages still see a browser.
     */
    public static String getUserAgent(Context context, boolean forWebView) {
        String ua = "tiku/" + getVersionName(context) + " (" + Manifest.getAppId(context) + "; Android "
                + Build.VERSION.RELEASE + "; " + Utils.encodeChinese(Build.MODEL) + ")";
        if (forWebView) {
            String system = System.getProperty("http.agent");
            return system == null ? ua : system + " " + ua;
        }
        return ua;
    }

    /** Whether the app has a screen that is not destroyed. */
    public static boolean isAppAlive(Context context) {
        return ActivitiesStack.getInstance().getTopActivity() != null;
    }
}
