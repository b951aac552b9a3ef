/*
 * Holds one category's daily study length and is the element type of the list that
 * CSProStudyScheduleBean parses from its dailyStudySetting JSON.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DailyStudySettingBean implements Serializable {
    @Expose
    private int categoryId;
    @Expose
    private int dailyStudyLength;
    @Expose
    private int productId;

    /**
     * productId is left at 0 here; setProductId sets it.
     */
    public DailyStudySettingBean(int categoryId, int dailyStudyLength) {
        this.categoryId = categoryId;
        this.dailyStudyLength = dailyStudyLength;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDailyStudyLength() {
        return dailyStudyLength;
    }

    public int getProductId() {
        return productId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDailyStudyLength(int dailyStudyLength) {
        this.dailyStudyLength = dailyStudyLength;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
