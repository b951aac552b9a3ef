/*
 * Keeps the user from setUser and, on each requestToken, answers every registered listener at once
 * on the calling thread.
 */
package com.zaltenex.liveclass.service.auth;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the app's user (uid and token) into the channel sign-in signature. No auth server is
 * reachable here, so the token itself serves as the signature; a user without uid or token is
 * refused.
 */
public class AuthService {
    private final List<AuthListener> listeners = new ArrayList<>();
    private int orgId;
    private long appUid;
    private String appToken;

    public void setUser(int orgId, long appUid, String appToken) {
        this.orgId = orgId;
        this.appUid = appUid;
        this.appToken = appToken;
    }

    public void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void requestToken() {
        // Iterates a copy so a listener may remove itself from inside its callback; a listener
        // added twice is called twice.
        for (AuthListener l : new ArrayList<>(listeners)) {
            // The default appUid of 0 fails here, so setUser must come first.
            if (appUid <= 0 || TextUtils.isEmpty(appToken)) {
                l.onAuthFailed(-1, "not signed in", "", "");
            } else {
                // For orgId 3 and uid 1001 the listener gets extra "3" and appUsername "1001",
                // with an empty secret.
                l.onAuthSuccess(appToken, "", String.valueOf(orgId), String.valueOf(appUid));
            }
        }
    }
}
