package com.android.tiku.architect.model.view;

/**
 * Totals and score for one report arc.
 */
public class ReportArc {
    public int total;

    public int correct;

    public int wrong;

    public float score;

    /** Questions answered, right or wrong. */
    public int doneCount;
}
