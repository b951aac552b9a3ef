package com.lorlanex.android.tiku.net;

/**
 * Settings of the app's HTTP requests.
 */
public class HttpConfig {
    /** The User-Agent of the requests; HttpUtils.init sets the system's, the app then its own. */
    public static String userAgent;

    /** Reply codes that mean "no data" (the data of a successful reply was empty). */
    public static final Integer[] EMPTY_DATA_CODES = {100002};
    /** Codes the client gives a reply it could not use: [0] empty data, [1] unreadable reply. */
    public static final int[] ERROR_CODES = {100002, 100001};
}
