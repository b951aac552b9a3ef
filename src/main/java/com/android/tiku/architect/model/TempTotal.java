/*
 * Wraps a single int total.
 */
package com.android.tiku.architect.model;

public class TempTotal {
    /**
     * total : 5
     */
    public int total;
}
