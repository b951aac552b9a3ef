/*
 * Live lesson entry for a goods listing, with category, teacher, lesson, timing and subscription
 * data, and three int flags read through boolean helpers.
 */
package com.velrono.data.server.liveinfo.entity;

import com.google.gson.annotations.SerializedName;

public class GoodsLiveItemBean {
    public String cname;
    public int categoryId;
    public int secondCategoryId;
    public String categoryName;
    public String secondCategoryName;
    public int teacherId;
    public String teacherName;
    public String teacherPic;
    public int lessonId;
    public String liveTheme;
    public int hasDetail;
    public int isSummit;
    public int isFree;
    public int isSubscribe;
    public long startTime;
    /**
     * Filled from the JSON key cls_id.
     */
    @SerializedName("cls_id")
    public long classId;
    public long liveLessonId;
    public int total;
    public String liveLessonName;
    public long topId;
    public long sid;
    public int id;
    public long endTime;

    /**
     * Each flag helper returns true only when its int is exactly 1; 0, 2 or any other value reads
     * as false.
     */
    public boolean isSummit() {
        return isSummit == 1;
    }

    public boolean isFree() {
        return isFree == 1;
    }

    public boolean isSubscribe() {
        return isSubscribe == 1;
    }
}
