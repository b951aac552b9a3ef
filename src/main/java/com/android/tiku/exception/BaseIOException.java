/*
 * IOException subclass that keeps its own cause field and returns it from getCause, so getCause
 * gives null for the no-argument and message-only constructors.
 */
package com.android.tiku.exception;

import java.io.IOException;

public class BaseIOException extends IOException{

    private Throwable cause;

    public BaseIOException() {
    }

    public BaseIOException(String msg) {
        super(msg);
    }

    public BaseIOException(String message, Throwable cause) {
        this(message);
        this.cause = cause;
    }

    public BaseIOException(Throwable cause) {
        // The message becomes "cause=" followed by the cause's string form.
        this("cause=" + cause);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
