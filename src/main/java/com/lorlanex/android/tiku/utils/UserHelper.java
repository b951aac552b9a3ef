package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.tiku.common.base.AbsApp;

/**
 * The signed-in user of the app, kept in memory and in the preferences. Someone is signed in when
 * a user with a passport is stored. The members without a context use the application's.
 */
public class UserHelper {
    private static final String PREFS = "tiku_user";
    private static final String KEY_USER = "user";
    private static User sUser;
    private static boolean sLoaded;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized User getUser(Context context) {
        if (!sLoaded) {
            String json = prefs(context).getString(KEY_USER, null);
            sUser = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
            sLoaded = true;
        }
        return sUser;
    }

    public static User getUser() {
        return getUser(AbsApp.getApp());
    }

    public static synchronized void saveUser(Context context, User user) {
        sUser = user;
        sLoaded = true;
        prefs(context).edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public static synchronized void logout(Context context) {
        sUser = null;
        sLoaded = true;
        prefs(context).edit().remove(KEY_USER).apply();
    }

    public static boolean isLogined(Context context) {
        User user = getUser(context);
        return user != null && !TextUtils.isEmpty(user.getPassport());
    }

    public static boolean isLogined() {
        return isLogined(AbsApp.getApp());
    }

    /** 0 when nobody is signed in. */
    public static Integer getUserId(Context context) {
        User user = getUser(context);
        return user == null ? 0 : (int) user.getId();
    }

    public static Integer getUserId() {
        return getUserId(AbsApp.getApp());
    }

    /** The passport (session token) of the signed-in user, "" when nobody is. */
    public static String getUserPassport(Context context) {
        User user = getUser(context);
        return user == null || user.getPassport() == null ? "" : user.getPassport();
    }

    /** The value the question servers take as the user's authorization: the passport. */
    public static String getAuthorization() {
        return getUserPassport(AbsApp.getApp());
    }

    public static String getUserSecInfo() {
        User user = getUser();
        return user == null ? "" : user.secToken;
    }

    public static String getUsername() {
        User user = getUser();
        return user == null ? "" : user.getName();
    }

    public static String getNickname() {
        User user = getUser();
        return user == null ? "" : user.getNickName();
    }
}
