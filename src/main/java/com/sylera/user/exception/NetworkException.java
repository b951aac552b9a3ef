/*
 * Carries the HTTP status code and reason of a non-2xx user API reply.
 */
package com.sylera.user.exception;

public class NetworkException extends Exception {

    private int errorCode;

    public NetworkException(int code, String error) {
        super(error);
        errorCode = code;
    }
}
