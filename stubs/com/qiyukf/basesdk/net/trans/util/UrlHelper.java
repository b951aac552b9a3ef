// Stand-in for the unserved Qiyu customer-service SDK: links of attachment files; there is no thumbnail service here, so a thumbnail is the file itself.
package com.qiyukf.basesdk.net.trans.util;

public final class UrlHelper {
    public static String toDownloadUrl(String url) { return url; }
    public static String toImageThumbUrl(String url, int width, int height) { return url; }
    public static String toVideoThumbUrl(String url) { return url; }
}
