/*
 * What other modules may read of the current user's session: sign-in state, ids and tokens, name
 * and avatar.
 */
package com.lorlanex.android.service.account;

/**
 * The signed-in account as the other modules see it.
 */
public interface IAccountService {
    boolean isLogin();

    long getUid();

    String getToken();

    String getHqToken();

    String getPassport();

    String getAppToken();

    String getUserAvatar();

    String getUserName();

    /** Tells the waiting callers that the user left the sign-in screen without signing in. */
    void notifyLoginCancel();
}
