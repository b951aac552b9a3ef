/*
 * DecodeResponseException subtype for JSON parsing failures; its constructors only forward their
 * arguments to the parent.
 */
package com.android.tiku.exception;

/**
 * JSON解析异常
 *
 */
public class JsonException extends DecodeResponseException{

    public JsonException() {
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
