/*
 * Lesson record with ids, ordering, title, publish time and two links, plus an isSelected flag.
 */
package com.android.tiku.architect.model;

public class TempLesson {
    public int lesson_id;
    public int cls_id;
    public int course_id;
    public int order;
    public String title;
    public long publish_date;
    public String url;
    public String download_url;
    public boolean isSelected;
    public int is_prelisten;
    public int id;
    public int status;
    public boolean isNewVersionLesson;// 默认false
}
