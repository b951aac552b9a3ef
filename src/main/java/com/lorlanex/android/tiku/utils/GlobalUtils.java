/*
 * Small helpers used across screens: making a url's file name loadable, sending one event to two
 * statistics services, reading the screen size, hiding the soft keyboard and reading the chosen
 * exam from EduPrefStore.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GlobalUtils {

    /**
     * Encodes the file name (the part after the last '/') of a url, so names with spaces or
     * Chinese characters can be loaded; the rest of the url is kept as it is.
     */
    public static String encodeName(String url) throws UnsupportedEncodingException {
        if (url == null) {
            return null;
        }
        // When the url has no '/', slash is -1, so the whole url is treated as the name and
        // encoded.
        int slash = url.lastIndexOf('/');
        // URLEncoder writes a space as '+' and a literal '+' as %2B, so the replace only turns
        // spaces into %20: "a/b c.png" gives "a/b%20c.png".
        String name = URLEncoder.encode(url.substring(slash + 1), "UTF-8").replace("+", "%20");
        return url.substring(0, slash + 1) + name;
    }

    /** Reports one event to both statistics services. */
    public static void onEventProxy(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        HiidoUtil.onEvent(context, eventId);
    }

    /** The screen's size in pixels. */
    public static android.graphics.Point getScreenSize() {
        // System resources need no context; the sizes follow the orientation at the time of the
        // call.
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        return new android.graphics.Point(dm.widthPixels, dm.heightPixels);
    }

    /** Hides the soft keyboard shown for the view. */
    public static void hideKeyBoard(Context context, android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the view's window token, so nothing is done without a view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The chosen exam's (second category's) id, or its name when no id is stored. */
    public static String getSecondIdOrName(Context context) {
        com.lorlanex.android.tiku.storage.sp.EduPrefStore store = com.lorlanex.android.tiku.storage.sp.EduPrefStore.getInstance();
        String id = store.getSecondCategory(context);
        return android.text.TextUtils.isEmpty(id) ? store.getCategoryName(context) : id;
    }
}
