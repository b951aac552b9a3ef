/*
 * Wraps a single int count of answers.
 */
package com.android.tiku.architect.model;

public class TotalAnswer {
    public int total;
}
