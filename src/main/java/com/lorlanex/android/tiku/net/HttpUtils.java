/*
 * init copies the http.agent system property into the shared HttpConfig.userAgent, which is null
 * when the property is unset.
 */
package com.lorlanex.android.tiku.net;

import android.content.Context;

/**
 * Sets up the HTTP settings of the app; call once from the Application.
 */
public class HttpUtils {

    public static void init(Context context) {
        HttpConfig.userAgent = System.getProperty("http.agent");
    }
}
