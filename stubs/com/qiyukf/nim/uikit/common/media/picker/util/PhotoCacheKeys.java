// Stand-in for the unserved Qiyu customer-service SDK: the key a picture loads by: its path.
package com.qiyukf.nim.uikit.common.media.picker.util;

public final class PhotoCacheKeys {
    public static String getKey(int imageId, String filePath) {
        return filePath;
    }
}
