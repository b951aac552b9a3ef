/*
 * Has a single method, so a lambda can implement it; it may return the reply it was given or a new
 * one.
 */
package com.lorlanex.android.account.repo;

import com.lorlanex.android.account.response.UserResponseRes;

/**
 * Sees a sign-in reply before the account screens use it, and returns the reply to use.
 */
public interface ILoginResponseHandler {
    UserResponseRes handleUserResponseRes(UserResponseRes userResponseRes);
}
