/*
 * Holds one stage of a course schedule as plain fields with getters and setters, which
 * DBCourseScheduleStageDao reads from and writes to the DBCOURSE_SCHEDULE_STAGE table. The DAO
 * builds loaded rows through the full constructor, which takes every stored field in column order.
 * The no-argument constructor leaves all fields at their defaults. The lessons list is not one of
 * the stored columns, so after a load it stays null until setLessons is called.
 */
package com.velrono.data.db.entity;

import java.util.List;

public class DBCourseScheduleStage {

    /**
     * Boxed Long so it can be null before the row is inserted; the DAO then writes the SQLite row
     * id back through setId.
     */
    private Long id;

    private int goodsId;
    private int scheduleId;
    /**
     * String fields may be null and are stored as NULL, while the int and long fields always hold
     * a value and map to NOT NULL columns.
     */
    private String scheduleName;
    private int stageGroupId;
    private String stageGroupName;
    /**
     * The capitalised field name is matched by the DAO's Property named "Alias" and by getAlias
     * and setAlias.
     */
    private String Alias;
    private int stageId;
    private String stageName;
    private int sortNum;
    private int learnedLessonNum;
    private int lessonNum;
    private int freeStudyFlag;
    private String materialBatchUrl;
    private long userId;
    private long unlockTime;

    /**
     * Not stored by the DAO: no column holds it, and neither constructor sets it.
     */
    private List<DBScheduleLesson> lessons;

    /**
     * Parameter order matches column ordinals 0 to 15, and readEntity passes cursor values by
     * position, so reordering parameters of the same type would silently swap fields.
     */
    public DBCourseScheduleStage(Long id, int goodsId, int scheduleId,
            String scheduleName, int stageGroupId, String stageGroupName,
            String Alias, int stageId, String stageName, int sortNum,
            int learnedLessonNum, int lessonNum, int freeStudyFlag,
            String materialBatchUrl, long userId, long unlockTime) {
        this.id = id;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.stageGroupId = stageGroupId;
        this.stageGroupName = stageGroupName;
        this.Alias = Alias;
        this.stageId = stageId;
        this.stageName = stageName;
        this.sortNum = sortNum;
        this.learnedLessonNum = learnedLessonNum;
        this.lessonNum = lessonNum;
        this.freeStudyFlag = freeStudyFlag;
        this.materialBatchUrl = materialBatchUrl;
        this.userId = userId;
        this.unlockTime = unlockTime;
    }

    /**
     * Leaves id and lessons null and every number at zero; the DAO's three-argument readEntity can
     * fill an existing instance like this through the setters.
     */
    public DBCourseScheduleStage() {
    }

    public String getAlias() {
        return this.Alias;
    }
    public int getFreeStudyFlag() {
        return this.freeStudyFlag;
    }
    public int getGoodsId() {
        return this.goodsId;
    }
    public Long getId() {
        return this.id;
    }
    public int getLearnedLessonNum() {
        return this.learnedLessonNum;
    }
    public int getLessonNum() {
        return this.lessonNum;
    }
    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<DBScheduleLesson> getLessons() {
        return this.lessons;
    }
    public String getMaterialBatchUrl() {
        return this.materialBatchUrl;
    }
    public int getScheduleId() {
        return this.scheduleId;
    }
    public String getScheduleName() {
        return this.scheduleName;
    }
    public int getSortNum() {
        return this.sortNum;
    }
    public int getStageGroupId() {
        return this.stageGroupId;
    }
    public String getStageGroupName() {
        return this.stageGroupName;
    }
    public int getStageId() {
        return this.stageId;
    }
    public String getStageName() {
        return this.stageName;
    }
    public long getUnlockTime() {
        return this.unlockTime;
    }
    public long getUserId() {
        return this.userId;
    }
    public void setAlias(String Alias) {
        this.Alias = Alias;
    }
    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLearnedLessonNum(int learnedLessonNum) {
        this.learnedLessonNum = learnedLessonNum;
    }
    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }
    public void setLessons(List<DBScheduleLesson> lessons) {
        this.lessons = lessons;
    }
    public void setMaterialBatchUrl(String materialBatchUrl) {
        this.materialBatchUrl = materialBatchUrl;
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
    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }
    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }
    public void setStageId(int stageId) {
        this.stageId = stageId;
    }
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
