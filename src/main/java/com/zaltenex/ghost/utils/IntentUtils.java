/*
 * Launches ACTION_VIEW intents for links. openBrowser accepts only http and https addresses and
 * then defers to openUrl, and tryOpenUrl wraps openUrl so that any runtime failure becomes false.
 * The boolean result tells the caller whether an activity was started.
 */
package com.zaltenex.ghost.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens links in other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens a web address in a browser; false when it is not a web address or no browser takes it. */
    public static boolean openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        return openUrl(context, url);
    }

    /** Opens any link in the app that takes it; false when none does. */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the link when some app takes it, else leaves it; false then. */
    public static boolean tryOpenUrl(Context context, String url) {
        try {
            return openUrl(context, url);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
