/*
 * Server failure that carries the status code with its user-facing message. code stays 0 when
 * built from a message alone, and getCode and getErrorCode return the same value.
 */
package com.lorlanex.android.platform.exception;

/**
 * A failure reported by the server: its status code and the message meant for the user.
 */
public class HqException extends Exception {
    private int code;

    public HqException(String message) {
        super(message);
    }

    public HqException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }
}
