/*
 * Computes the MD5 of a string's UTF-8 bytes and passes the digest to HashUtils.toHex, giving 32
 * lower-case hex characters.
 */
package com.zaltenex.ghost.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of strings, as lower-case hex.
 */
public final class Hash {

    private Hash() {
    }

    /** The MD5 of the text's UTF-8 bytes. */
    public static String digest(String text) {
        try {
            return HashUtils.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; it is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
