/*
 * Models a configurable banner with display data, category, placement type and a validity window;
 * isEnable checks the current clock against that window, and toString lists most fields for
 * logging.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 此类型用于配置业务级 Banner
 *
 */
public class NewBanner {

    /**
     * 节假日资源位
     */
    public static final int AD_TYPE_HOLIDAY = 1;

    /**
     * A类型资源位
     */
    public static final int AD_TYPE_A = 2;

    /**
     * B类型资源位
     */
    public static final int AD_TYPE_B = 3;

    /**
     * C类型资源位
     */
    public static final int AD_TYPE_C = 4;
    public int id;
    public int first_category;
    public int second_category;
    public String title;
    public String pic;
    public String url;
    public int direct_type;
    public int type;
    public int status;

    /**
     * 位置排序的值
     */
    public int sort;
    public long start_time;
    public long end_time;
    public int sch_id;
    public long update_date;
    @SerializedName("ad_banner_type")
    public int adBannerType; //1：节假日资源位，2：A类型资源位，3：B类型资源位，4：C类型资源位

    /**
     * Both bounds are exclusive, so the banner is active only when the current epoch-millisecond
     * time is strictly after start_time and strictly before end_time. A banner whose start_time
     * equals now is still off, and start_time and end_time both 0 leave it always disabled.
     */
    public boolean isEnable() {
        long timeMillis = System.currentTimeMillis();
        return timeMillis > start_time && timeMillis < end_time;
    }

    /**
     * Leaves out adBannerType and prints id last.
     */
    @Override
    public String toString() {
        return "NewBanner{" +
                "first_category=" + first_category +
                ", second_category=" + second_category +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", direct_type=" + direct_type +
                ", type=" + type +
                ", status=" + status +
                ", sort=" + sort +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", sch_id=" + sch_id +
                ", update_date=" + update_date +
                ", id=" + id +
                '}';
    }

}
