/*
 * ApiException subtype for failures while decoding a response; its constructors pass message and
 * cause unchanged to ApiException.
 */
package com.android.tiku.exception;

/**
 * 请求返回信息解析异常
 *
 */
public class DecodeResponseException extends ApiException{

    public DecodeResponseException() {
    }

    public DecodeResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeResponseException(Throwable cause) {
        super(cause);
    }
}
