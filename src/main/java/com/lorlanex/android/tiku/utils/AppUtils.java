/*
 * Helpers about the app itself and other installed apps: starting an app by package name, reading
 * the version through Manifest, building the User-Agent string and asking ActivitiesStack whether
 * any screen is open. launchApp and launchHqwxAppStudyCenter both go through getLaunchAppIntent.
 * getUserAgent takes its parts from Manifest, Build and Utils.encodeChinese.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.os.Build;

import com.lorlanex.android.platform.utils.ActivitiesStack;

public class AppUtils {

    /** The intent that opens another installed app, null when it is not installed. */
    public static android.content.Intent getLaunchAppIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Opens the course app, where the user's courses are studied. */
    public static void launchHqwxAppStudyCenter(Context context) {
        launchApp(context, "com.zaltenex.newclass");
    }

    /** Opens another installed app; nothing happens when it is not installed. */
    public static void launchApp(Context context, String packageName) {
        android.content.Intent intent = getLaunchAppIntent(context, packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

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
        // The result has the form tiku/<versionName> (<APP_ID>; Android <release>; <model>). A
        // missing APP_ID shows as the text null, and a model with non-ASCII letters is URL-encoded
        // so the header stays ASCII.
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
        // The context is not used; the answer comes only from the shared activity stack.
        return ActivitiesStack.getInstance().getTopActivity() != null;
    }
}
