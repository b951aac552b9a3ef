// Stand-in for the unserved Qiyu customer-service SDK: text as it is shown in a bubble (null shows as empty).
package com.qiyukf.basesdk.util.text;

public final class FileMd5Util {
    public static String toDisplayText(String text) { return text == null ? "" : text; }
}
