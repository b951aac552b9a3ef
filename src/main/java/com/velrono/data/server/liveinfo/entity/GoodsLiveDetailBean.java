/*
 * Plain public-field holder for one live session: start and end times as longs, title, teacher and
 * category text, pictures and a teacher list.
 */
package com.velrono.data.server.liveinfo.entity;

import java.util.List;

public class GoodsLiveDetailBean {
    public long id;
    /**
     * An int flag, unlike isSummit below, which is a boolean.
     */
    public int isSubscribe;
    public long startTime;
    public long endTime;
    public String title;
    public String teacherName;
    public String label;
    public int secondCategoryId;
    public String secondCategoryName;
    public boolean isSummit;
    public List<String> picList;
    public String showHeaderDetailPic;
    public List<LiveDetailTeacherBeanInfo> teacherList;
}
