/*
 * Every value lives in one private SharedPreferences file, "account_pref", reached through
 * prefs(), which UserStore also uses for its "user" key. Per-user values append the uid to a fixed
 * prefix, so uid 42's union id sits under "wechat_union_id_42" and users never overwrite each
 * other's values. The token is a single key shared by all users.
 */
package com.lorlanex.android.account.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's stored values; those of one user are keyed by their uid.
 */
public class AccountPrefUtils {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("account_pref", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static void saveToken(Context context, String token) {
        // apply() updates the in-memory prefs at once and writes to disk in the background, so a
        // getToken call right after this already sees the new value.
        prefs(context).edit().putString("token", token).apply();
    }

    public static void saveWeChatUnionId(Context context, long uid, String unionId) {
        prefs(context).edit().putString("wechat_union_id_" + uid, unionId).apply();
    }

    public static String getUnionId(Context context, long uid) {
        return prefs(context).getString("wechat_union_id_" + uid, null);
    }

    public static void saveLoginTag(Context context, long uid, String tag) {
        prefs(context).edit().putString("login_tag_" + uid, tag).apply();
    }

    public static void saveThirdUserInfo(Context context, String json, long uid) {
        prefs(context).edit().putString("third_user_info_" + uid, json).apply();
    }

    public static String getThirdUserInfo(Context context, long uid) {
        return prefs(context).getString("third_user_info_" + uid, null);
    }

    public static void saveThirdAddInfo(Context context, String json, long uid) {
        prefs(context).edit().putString("third_add_info_" + uid, json).apply();
    }

    public static String getThirdAddInfo(Context context, long uid) {
        return prefs(context).getString("third_add_info_" + uid, null);
    }

    public static boolean shouldSkipOneKeyLogin(Context context) {
        // Both flags read false until something stores true under their key.
        return prefs(context).getBoolean("skip_one_key_login", false);
    }

    public static boolean hasOneKeyLoginShown(Context context) {
        return prefs(context).getBoolean("one_key_login_shown", false);
    }
}
