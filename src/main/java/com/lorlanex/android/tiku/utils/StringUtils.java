/*
 * Text helpers: emptiness checks, number rounding and display, masking of personal text, IPv4
 * matching, reading a stream into a string and adding the passport from UserHelper to ad links.
 */
package com.lorlanex.android.tiku.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Key of a user's record for one id, e.g. "12_345". */
    public static String intToString(int userId, Long id) {
        // A null id gives "12_null", since the Long is joined as text.
        return userId + "_" + id;
    }

    /** Rounds half up to two decimals. */
    public static double getTwoDigits(double value) {
        // The double goes through its shortest decimal text, so 2.675 is rounded as 2.675 and
        // gives 2.68. NaN or infinity cannot be parsed and throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number without trailing zeros: 3.0 gives "3", 3.50 gives "3.5". */
    public static String getOptimizeShowDoubleString(double value) {
        // String.valueOf may give exponent form, which toPlainString writes out: 1.0E7 gives
        // "10000000".
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * Hides the middle of a name or phone number: 13800000001 gives "138****0001", a shorter text
     * keeps only its first character.
     */
    public static String getSecretString(String s) {
        if (isEmpty(s) || s.length() == 1) {
            return s;
        }
        // Eleven characters or more keep three in front and four at the end, whatever the length:
        // "12345678901234" gives "123****1234". Two to ten characters keep only the first: "ab"
        // gives "a*".
        if (s.length() >= 11) {
            return s.substring(0, 3) + "****" + s.substring(s.length() - 4);
        }
        StringBuilder sb = new StringBuilder(s.substring(0, 1));
        for (int i = 1; i < s.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** A dotted IPv4 address (e.g. "10.0.0.1"). */
    public static boolean isIp(String s) {
        // matches needs the whole string to fit. Each part is 0 to 255, and 1?\d?\d also lets
        // leading zeros such as "01" through.
        return s != null && s.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    }

    /** Null, empty, blank or the text "null". */
    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static String inputStreamTOString(java.io.InputStream in, String encoding) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The stream is read to its end but not closed; the caller keeps it.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), encoding);
    }

    /** An ad page's url with the signed-in user's token added, as the app's web pages expect. */
    public static String handleAdUrl(android.content.Context context, String url) {
        String passport = UserHelper.getUserPassport(context);
        if (isEmpty(url) || isEmpty(passport)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "token=" + passport;
    }
}
