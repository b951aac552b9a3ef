/*
 * Base of every user-service reply; success depends on rCode alone.
 */
package com.lorlanex.android.account.response;

/**
 * Reply of the user service: rCode 0 means success, rMsg is the message for the user.
 */
public class UserBaseRes {
    /**
     * Starts at -1 rather than 0, so an object whose rCode is never filled in reports isSuccessful
     * false.
     */
    public int rCode = -1;
    public String rMsg;

    public boolean isSuccessful() {
        return rCode == 0;
    }

    public String getMessage() {
        return rMsg;
    }
}
