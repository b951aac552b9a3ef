/*
 * A plain data holder whose two fields may be null; isAvailable is how callers test that it can be
 * shown.
 */
package com.lorlanex.android.tiku.model;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlanex.android.tiku.utils.AppRedirecter;

/**
 * An activity banner: its image (path) and the link a tap opens (url).
 */
public class Banner {
    public String path;
    public String url;

    /** Usable only with both an image and a link. */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(url);
    }

    /** Opens the banner's link; page, pos and uniqueID name where the banner was tapped. */
    public static void jumpByBanner(Activity activity, Banner banner, String page, String pos, String uniqueID) {
        // Nothing happens for a null activity or banner; jumpByBanner does not call isAvailable,
        // so the url passes to the redirect as it is.
        if (activity != null && banner != null) {
            AppRedirecter.redirect(activity, banner.url, null, page, pos, uniqueID);
        }
    }
}
