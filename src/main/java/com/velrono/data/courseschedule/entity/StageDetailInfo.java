/*
 * Holds one stage of a course schedule: its name, alias, lesson counts, unlock time and the
 * ScheduleLesson entries it contains. Besides plain accessors it adds null-tolerant helpers for
 * the unlock time and the lesson list, and builds a header key from the name and stage id.
 */
package com.velrono.data.courseschedule.entity;

import java.util.List;

public class StageDetailInfo {
    private String alias;
    private int freeStudyFlag;
    private int groupLabelId;
    private int learnedLessonNum;
    private int lessonNum;
    private List<ScheduleLesson> lessons;
    private String materialBatchUrl;
    private String name;
    private int stageId;
    /**
     * Boxed so an absent unlock time stays null; getUnlockTime exposes that null, while
     * getSafeUnlockTime converts it to 0.
     */
    private Long unlockTime;

    public String getAlias() {
        return alias;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public int getGroupLabelId() {
        return groupLabelId;
    }

    public int getLearnedLessonNum() {
        return learnedLessonNum;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public List<ScheduleLesson> getLessons() {
        return lessons;
    }

    public String getMaterialBatchUrl() {
        return materialBatchUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 for a null unlock time; unboxing getUnlockTime directly into a long would throw
     * NullPointerException in that case.
     */
    public long getSafeUnlockTime() {
        return unlockTime != null ? unlockTime : 0L;
    }

    public int getStageId() {
        return stageId;
    }

    /**
     * Joins name and stageId with an underscore, so name "Basics" with stageId 4 gives "Basics_4".
     * A null name becomes "null_4", and stages that share a name still differ by id.
     */
    public String getStickyHeaderName() {
        return this.name + "_" + this.stageId;
    }

    public Long getUnlockTime() {
        return unlockTime;
    }

    /**
     * True for both a null and an empty list, so callers need not tell the two cases apart before
     * iterating getLessons.
     */
    public boolean isLessonEmpty() {
        return lessons == null || lessons.size() == 0;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setGroupLabelId(int groupLabelId) {
        this.groupLabelId = groupLabelId;
    }

    public void setLearnedLessonNum(int learnedLessonNum) {
        this.learnedLessonNum = learnedLessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLessons(List<ScheduleLesson> lessons) {
        this.lessons = lessons;
    }

    public void setMaterialBatchUrl(String materialBatchUrl) {
        this.materialBatchUrl = materialBatchUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setUnlockTime(Long unlockTime) {
        this.unlockTime = unlockTime;
    }
}
