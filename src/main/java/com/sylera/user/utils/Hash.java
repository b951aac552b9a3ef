/*
 * Hashes a string with SHA-1 and spells the 20-byte digest as 40 lower-case hex characters.
 */
package com.sylera.user.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes; null gives null.
     */
    public static String sha1(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff gives 0..255, and %02x pads to two digits, so byte 10 prints
                // as 0a and byte -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
