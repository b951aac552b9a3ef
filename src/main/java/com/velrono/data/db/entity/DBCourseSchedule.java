/*
 * Holds one course schedule's scalar fields, plus its lists of stages and stage groups. The
 * 11-argument constructor sets every scalar field. Neither constructor sets stageList or
 * stageGroupList, so they stay null until their setters run, and readers must handle null lists.
 */
package com.velrono.data.db.entity;

import java.util.List;

/**
 * 课程表
 */
public class DBCourseSchedule {
    // 数据库ID
    private Long id;
    // 商品ID
    private int goodsId;
    // 课表ID
    private int scheduleId;
    // 课表名称
    private String scheduleName;
    private int displayState;
    // 课表名 简称
    private String alias;
    // 课表的自定义排序值
    private int sortNum;
    // 课表所属类别ID
    private int categoryId;
    // 课表所属类别名称
    private String categoryName;
    // 用户id
    private long userId;
    /**
     * Stored as int here, while the material table keeps productId as long, so copying a value
     * across needs a narrowing cast.
     */
    private int productId;
    /**
     * Not set by either constructor. The getter hands back the same list object, so changes a
     * caller makes to it are seen here too.
     */
    private List<DBCourseScheduleStage> stageList;
    private List<DBCourseScheduleStageGroup> stageGroupList;

    public DBCourseSchedule(Long id, int goodsId, int scheduleId, String scheduleName,
                            int displayState, String alias, int sortNum, int categoryId,
                            String categoryName, long userId, int productId) {
        this.id = id;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.displayState = displayState;
        this.alias = alias;
        this.sortNum = sortNum;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.userId = userId;
        this.productId = productId;
    }

    /**
     * Leaves id, the strings and both lists null and the numbers at 0; the setters then fill the
     * fields one by one.
     */
    public DBCourseSchedule() {

    }

    public String getAlias() {
        return alias;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDisplayState() {
        return displayState;
    }

    public int getGoodsId() {
        return goodsId;
    }

    /**
     * Boxed so the value can be null, as it is after the no-argument constructor.
     */
    public Long getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public List<DBCourseScheduleStageGroup> getStageGroupList() {
        return stageGroupList;
    }

    public List<DBCourseScheduleStage> getStageList() {
        return stageList;
    }

    public long getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setStageGroupList(List<DBCourseScheduleStageGroup> stageGroupList) {
        this.stageGroupList = stageGroupList;
    }

    public void setStageList(List<DBCourseScheduleStage> stageList) {
        this.stageList = stageList;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
