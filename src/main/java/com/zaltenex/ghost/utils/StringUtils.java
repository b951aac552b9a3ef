/*
 * String checks that treat null as empty or as containing nothing.
 */
package com.zaltenex.ghost.utils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public final class StringUtils {

    /** Seven or more digits in a row, spaces or dashes between them allowed: a phone, QQ or WeChat number. */
    private static final Pattern CONTACT = Pattern.compile("\\d(?:[\\s-]*\\d){6,}");

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Whether the text gives a contact number (a phone, QQ or WeChat number). */
    public static boolean containsContactInfo(String text) {
        // find() searches anywhere in the text, so "tel 12 34-567" matches: seven digits with only
        // spaces or dashes between them.
        return text != null && CONTACT.matcher(text).find();
    }
}
