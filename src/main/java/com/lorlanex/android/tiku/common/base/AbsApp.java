/*
 * Stores the running Application in a static field as soon as its base context is attached, and
 * passes sign-out on to UserHelper.
 */
package com.lorlanex.android.tiku.common.base;

import android.app.Application;
import android.content.Context;

import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * Parent of the app's Application: keeps the running instance for code that has no context of
 * its own, and the app-wide sign-out.
 */
public abstract class AbsApp extends Application {
    private static AbsApp sApp;

    public static AbsApp getApp() {
        return sApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate, so getApp is non-null even for code run before
        // onCreate; before this call it returns null.
        sApp = this;
    }

    /** Forgets the signed-in user; the caller then sends the user to the start screen. */
    public void onLogout() {
        UserHelper.logout(this);
    }
}
