/*
 * An immutable record of one parallel call's reply, which requestParallel keys by url and sorts
 * into success or failure by code.
 */
package com.android.tiku.architect.net;

/**
 * One reply of HttpUtils.requestParallel: its body, HTTP code and request URL.
 */
public class ParallerModel {
    public final String body;
    public final int code;
    public final String url;

    public ParallerModel(String body, int code, String url) {
        this.body = body;
        this.code = code;
        this.url = url;
    }
}
