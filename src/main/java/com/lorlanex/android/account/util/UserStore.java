package com.lorlanex.android.account.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.User;

/**
 * The signed-in user, kept in memory and in the account prefs.
 */
public class UserStore {
    private static final UserStore INSTANCE = new UserStore();
    private User user;

    public static UserStore getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is. */
    public User getUser() {
        return user;
    }

    public void saveUser(Context context, User user) {
        this.user = user;
        AccountPrefUtils.prefs(context).edit().putString("user", new Gson().toJson(user)).apply();
    }

    public void clearUser(Context context) {
        user = null;
        AccountPrefUtils.prefs(context).edit().remove("user").apply();
    }
}
