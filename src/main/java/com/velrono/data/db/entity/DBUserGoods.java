/*
 * Holds one DBUSER_GOODS row (id, goodsId, trialCourse) plus display-only state. DBUserGoodsDao
 * saves only the three constructor fields; name, subList and isExpandState are never bound or
 * read. Loaded objects therefore have a null name and subList and an isExpandState of 0.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUSER_GOODS".
 */
public class DBUserGoods {

    private Long id;
    private Integer goodsId;
    /**
     * Stored as 1 or 0 in TRIAL_COURSE, which is NOT NULL, hence a primitive boolean.
     */
    private boolean trialCourse;
    /** Shown by the study centre, from the server's list (not stored). */
    private String name;
    private java.util.List<DBUserGoods> subList;
    private int isExpandState;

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

    public String getName() {
        return name;
    }

    public java.util.List<DBUserGoods> getSubList() {
        return subList;
    }

    /** 1 while the study centre shows the sub-courses, 0 folded. */
    public void setIsExpandState(int isExpandState) {
        this.isExpandState = isExpandState;
    }
}
