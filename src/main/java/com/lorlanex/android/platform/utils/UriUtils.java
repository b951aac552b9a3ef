/*
 * Reads one query parameter of a Uri as an int, throwing instead of falling back when it is absent
 * or malformed.
 */
package com.lorlanex.android.platform.utils;

import android.net.Uri;

public class UriUtils {
    /**
     * The query parameter as an int; throws NumberFormatException when it is missing or not a
     * number.
     */
    public static int getIntParameter(Uri uri, String name) {
        return Integer.parseInt(uri.getQueryParameter(name));
    }
}
