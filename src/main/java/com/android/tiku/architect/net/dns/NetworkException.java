/*
 * Holds an HTTP status code; its message reads "code message", e.g. "503 Service Unavailable".
 */
package com.android.tiku.architect.net.dns;

public class NetworkException extends Exception {

    private int code;

    public NetworkException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }
}
