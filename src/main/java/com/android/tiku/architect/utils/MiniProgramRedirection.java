/*
 * Maps a mini-program path onto the app's own redirect scheme and asks AppRedirecter for the
 * intent of that page.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Turns the path a WeChat mini program hands back to the app ("miniprogram://redirect/...") into
 * the intent of the page it names, the app's own link ("app://redirect/..."); an unknown path opens
 * the app.
 */
public class MiniProgramRedirection {

    public static Intent createRedirectIntent(Context context, String path, String fromPath) {
        Intent intent = AppRedirecter.createRedirectIntent(context, path.replaceFirst("^miniprogram", "app"), fromPath);
        // When no page matches, the app's own launcher intent is returned.
        return intent != null ? intent : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
