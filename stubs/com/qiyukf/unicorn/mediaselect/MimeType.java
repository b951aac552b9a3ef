// Stand-in for the unserved Qiyu customer-service SDK: the kinds of media that can be picked.
package com.qiyukf.unicorn.mediaselect;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE("image/*"), VIDEO("video/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofAll() { return EnumSet.allOf(MimeType.class); }
    public static boolean isVideo(String mimeType) { return mimeType != null && mimeType.startsWith("video"); }
}
