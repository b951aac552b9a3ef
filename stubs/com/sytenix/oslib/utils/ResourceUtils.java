// Stand-in for the unserved in-house online-service library (oslib): where a file of a message is fetched, and a key for it that does not change.
package com.sytenix.oslib.utils;

import android.net.Uri;

import com.sytenix.oslib.Api;

public final class ResourceUtils {
    public static String getUri(String fileKey, String fileName, String robotProvider, boolean a, Integer senderType, boolean b) {
        return Api.BASE_URL + "/api/kb/files/attachment?fileKey=" + Uri.encode(fileKey) + "&fileName=" + Uri.encode(fileName)
                + "&" + HttpParameterUtils.generatorSignature();
    }

    public static String getUriKey(String fileKey, String fileName, String robotProvider, boolean a, Integer senderType, boolean b) { return fileKey + "/" + fileName; }
}
