/*
 * Adds description, position and urlAim to BaseBanner and chooses the redirect type from urlAim,
 * which BaseBanner's navigation methods branch on.
 */
package com.android.tiku.architect.model;

import android.app.Activity;
import android.text.TextUtils;

public class Banner extends BaseBanner {
    public String description;
    public int position;
    public String urlAim;

    @Override
    public String toString() {
        return "Banner{"
                + "path='" + path + '\''
                + ", url='" + url + '\''
                + ", description='" + description + '\''
                + ", position=" + position
                + ", urlAim='" + urlAim + '\''
                + '}';
    }

    /**
     * Forwards to the instance method with no title.
     */
    public static void jumpByBanner(Activity activity, Banner banner) {
        banner.jumpByBanner(activity);
    }

    @Override
    public int getRedirectType() {
        // Matching ignores case, so "Inside" gives REDIRECT_TYPE_INSIDE. An empty or unrecognised
        // value gives REDIRECT_TYPE_UNKNOWN, for which BaseBanner neither navigates nor builds an
        // intent.
        if (TextUtils.isEmpty(urlAim)) {
            return REDIRECT_TYPE_UNKNOWN;
        }

        if (TextUtils.equals(urlAim.toLowerCase(), "outside")) {
            return REDIRECT_TYPE_OUTSIDE;
        }

        if (TextUtils.equals(urlAim.toLowerCase(), "inside")) {
            return REDIRECT_TYPE_INSIDE;
        }

        if (TextUtils.equals(urlAim.toLowerCase(), "native")) {
            return REDIRECT_TYPE_NATIVE;
        }

        return REDIRECT_TYPE_UNKNOWN;
    }

}
