package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUSER_GOODS".
 */
public class DBUserGoods {

    private Long id;
    private Integer goodsId;
    private boolean trialCourse;

    public DBUserGoods() {
    }

    public DBUserGoods(Long id, Integer goodsId, boolean trialCourse) {
        this.id = id;
        this.goodsId = goodsId;
        this.trialCourse = trialCourse;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isTrialCourse() {
        return trialCourse;
    }

    public void setTrialCourse(boolean trialCourse) {
        this.trialCourse = trialCourse;
    }
}
