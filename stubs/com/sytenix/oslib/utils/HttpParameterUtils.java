// Stand-in for the unserved in-house online-service library (oslib): the query part that identifies the app to the service (access id and time).
package com.sytenix.oslib.utils;

import android.net.Uri;

import com.sytenix.oslib.OnlineServiceClient;

public final class HttpParameterUtils {
    public static String generatorSignature() { return "accessId=" + Uri.encode(String.valueOf(OnlineServiceClient.getAccessId())) + "&timestamp=" + System.currentTimeMillis(); }
}
