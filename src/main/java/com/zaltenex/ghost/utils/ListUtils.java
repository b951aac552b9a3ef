/*
 * Treats a null collection the same as an empty one.
 */
package com.zaltenex.ghost.utils;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
