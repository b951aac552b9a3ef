package com.android.tiku.architect.net.request.base;

/**
 * Minimal request contract: an implementer supplies its target URL and HTTP method name.
 */
public interface IRequest {
    String getUrl();
    String getMethod();
}
