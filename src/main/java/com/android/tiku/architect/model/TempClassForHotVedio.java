/*
 * Holds a bare array of course ids, read as a public field.
 */
package com.android.tiku.architect.model;

public class TempClassForHotVedio {
    public int[] courseIds;
}
