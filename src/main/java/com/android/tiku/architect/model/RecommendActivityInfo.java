/*
 * Groups banners and recommended classes under one named activity for an exam id.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class RecommendActivityInfo {
    public int id;
    public String name;
    public int examId;
    public int startTime;
    public int endTime;
    public List<Banner> banner;
    public List<Recommend> classList;
}
