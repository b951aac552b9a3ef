/*
 * Bundles the total-answered and total-wrong count wrappers.
 */
package com.android.tiku.architect.model;

public class TempPraticeTotal {
    public TotalAnswer total_answer;
    public TotalWrong total_wrong;
}
