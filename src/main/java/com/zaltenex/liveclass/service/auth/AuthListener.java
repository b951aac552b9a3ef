/*
 * AuthService.requestToken calls exactly one of these per registered listener, synchronously, on
 * the caller's thread.
 */
package com.zaltenex.liveclass.service.auth;

/**
 * Result of the live-room sign-in token request.
 */
public interface AuthListener {
    void onAuthSuccess(String signature, String secret, String extra, String appUsername);

    void onAuthFailed(int errorType, String errorMsg, String errorCode, String errorDetails);
}
