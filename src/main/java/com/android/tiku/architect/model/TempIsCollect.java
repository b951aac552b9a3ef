/*
 * Pairs a question id, kept as a String, with whether that question is collected.
 */
package com.android.tiku.architect.model;

public class TempIsCollect {

    public String question_id;
    public boolean isCollect;

    public TempIsCollect(String question_id, boolean isCollect) {
        this.question_id = question_id;
        this.isCollect = isCollect;
    }

}
