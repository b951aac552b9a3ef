package com.lorlanex.android.tiku.net;

/**
 * Settings of the app's HTTP requests.
 */
public class HttpConfig {
    /** The User-Agent of the requests; HttpUtils.init sets the system's, the app then its own. */
    public static String userAgent;
}
