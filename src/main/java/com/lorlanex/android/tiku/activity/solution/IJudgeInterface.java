/*
 * A single query that a question panel can make about the paper it shows.
 */
package com.lorlanex.android.tiku.activity.solution;

/**
 * Tells a question panel whether it shows an estimate-score paper.
 */
public interface IJudgeInterface {
    boolean isEstimateScoreType();
}
