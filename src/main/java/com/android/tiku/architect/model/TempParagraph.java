package com.android.tiku.architect.model;

/**
 * A knowledge point linked to a lesson.
 */
public class TempParagraph {
    /**
     * name : 并列句
     * point : 1
     * lesson_id : 13686
     */
    public String name;
    public int point;
    public int lesson_id;
}
