/*
 * Wraps a single int count of wrong answers.
 */
package com.android.tiku.architect.model;

public class TotalWrong {
    public int total;
}
