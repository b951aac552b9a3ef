/*
 * Creates String arrays with every slot null; for example, createList(3) gives three nulls, and a
 * negative size throws NegativeArraySizeException.
 */
package com.lorsato.utils;

/**
 * Helpers for the collections the answer models hold.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A list of size empty slots, one for each blank of a fill-in question. */
    public static String[] createList(int size) {
        return new String[size];
    }
}
