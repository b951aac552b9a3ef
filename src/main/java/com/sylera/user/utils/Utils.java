/*
 * Percent-encodes each non-ASCII character on its own and copies ASCII characters unchanged; a
 * null input comes back as null.
 */
package com.sylera.user.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /**
     * A header value may hold only ASCII: every non-ASCII character is URL-encoded (UTF-8), the rest is kept.
     */
    public static String encodeChinese(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only chars above 0x7f are encoded: é becomes %C3%A9, while a space or a % sign stays
            // as it is.
            if (c > 0x7f) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
