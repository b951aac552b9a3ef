/*
 * Checked exception for API access failures; every constructor only forwards to BaseIOException.
 */
package com.android.tiku.exception;

/**
 * API访问异常
 *
 */
public class ApiException extends BaseIOException {

    public ApiException() {
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
