/*
 * Holds a total alongside an array of question ids.
 */
package com.android.tiku.architect.model;

public class TotalQuestionIds {
    public int total;
    public int[] question_ids;
}
