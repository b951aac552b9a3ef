// Stand-in for the unserved Qiyu customer-service SDK: MD5 of a file, in hex (null if it can't be read).
package com.qiyukf.basesdk.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileMd5Util {
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
