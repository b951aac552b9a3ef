/*
 * Read-only pair of category id and daily study length; there are no setters, so values come from
 * parsing.
 */
package com.velrono.data.server.cspro.entity;

/**
 * Daily study time of one category, as the study settings upload it.
 */
public class DailyStudySettingUploadBean {
    private int categoryId;
    private int dailyStudyLength;

    public int getCategoryId() {
        return categoryId;
    }

    public int getDailyStudyLength() {
        return dailyStudyLength;
    }
}
