/*
 * Plain data holder for one live-course entry: course and section ids, display texts, links, time
 * range, teacher and a submission flag.
 */
package com.android.tiku.architect.model;

public class HomeLive {
    public int courseId;
    public int exGoodId;
    public String categoryName;
    public String sectionName;
    public int sectionId;
    public String image;
    public String overview;
    public String description;
    public String url;
    public String examinationUrlH5;
    public long startTime;
    public long endTime;
    public String teacherName;
    public boolean isSummit;
}
