/*
 * An exception that carries an HTTP status; its message joins the code and the text, so 404 and
 * Not Found give "404 Not Found".
 */
package com.zaltenex.android.hqdns.exception;

/**
 * An HTTP answer that is not a success: its status code and message.
 */
public class HqHttpException extends Exception {

    private final int code;

    public HqHttpException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
