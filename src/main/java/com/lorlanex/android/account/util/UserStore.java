/*
 * One process-wide instance keeps the user in memory and mirrors it as Gson JSON under the "user"
 * key of the account prefs. getUser reads the prefs only on its first call made after
 * AccountConfig has a context. saveUser and clearUser update memory and prefs together.
 */
package com.lorlanex.android.account.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.entity.User;

/**
 * The signed-in user, kept in memory and in the account prefs.
 */
public class UserStore {
    private static final UserStore INSTANCE = new UserStore();
    private User user;
    private boolean loaded;

    public static UserStore getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is; after a restart, the one the prefs keep. */
    public synchronized User getUser() {
        Context context = AccountConfig.getInstance().getContext();
        // loaded is set before the read, so an absent key is never read again. While the context
        // is null, each call tries again.
        if (!loaded && context != null) {
            loaded = true;
            String json = AccountPrefUtils.prefs(context).getString("user", null);
            // A user saved before this first read is kept in preference to the stored one.
            if (user == null && json != null) {
                user = new Gson().fromJson(json, User.class);
            }
        }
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
