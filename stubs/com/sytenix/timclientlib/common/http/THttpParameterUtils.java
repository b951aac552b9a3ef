// Stand-in for the unserved in-house online-service library (timclientlib): query strings.
package com.sytenix.timclientlib.common.http;

import android.net.Uri;

import java.util.Map;

public final class THttpParameterUtils {
    /** key=value pairs joined with &, values URL-encoded when asked (the second flag changes nothing here). */
    public static String formatUrlMapGetLoginParameter(Map<String, String> params, boolean encode, boolean other) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(e.getKey()).append('=').append(encode ? Uri.encode(value) : value);
        }
        return sb.toString();
    }
}
