// Stand-in for the unserved Qiyu customer-service SDK: new ids.
package com.qiyukf.basesdk.utils.string;

import java.util.UUID;

public final class StringUtil {
    public static String generateUuid() { return UUID.randomUUID().toString().replace("-", ""); }
}
