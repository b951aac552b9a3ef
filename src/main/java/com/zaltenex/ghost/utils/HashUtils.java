/*
 * Streams a file through MD5 in 8 KB chunks, so the file never sits whole in memory. toHex turns
 * the digest into lower-case hex, and Hash uses the same helper for strings.
 */
package com.zaltenex.ghost.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of files, as lower-case hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** The MD5 of the file, or null when it cannot be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null instead of an exception.
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two hex digits, high nibble first. The & 0xf drops the sign bits
            // that >> carries in, so byte -1 (0xff) becomes "ff" and not a negative digit.
            sb.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
