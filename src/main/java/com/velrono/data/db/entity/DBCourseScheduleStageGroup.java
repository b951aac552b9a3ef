/*
 * Groups a schedule's stages under one group record, holding the group's id, name, isGroup value
 * and owning schedule, plus a list of DBCourseScheduleStage objects supplied through setStageList.
 */
package com.velrono.data.db.entity;

import java.util.List;

public class DBCourseScheduleStageGroup {

    /**
     * Boxed Long, so an instance made with the no-argument constructor has a null id rather than
     * zero.
     */
    private Long id;

    private int stageGroupId;

    private int isGroup;
    private String name;
    private int scheduleId;
    private String scheduleName;

    /**
     * Set by neither constructor; it stays null until setStageList is called, and the getter
     * returns the stored list itself, not a copy.
     */
    private List<DBCourseScheduleStage> stageList;

    /**
     * Takes every field except stageList, in field declaration order.
     */
    public DBCourseScheduleStageGroup(Long id, int stageGroupId, int isGroup,
            String name, int scheduleId, String scheduleName) {
        this.id = id;
        this.stageGroupId = stageGroupId;
        this.isGroup = isGroup;
        this.name = name;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
    }

    public DBCourseScheduleStageGroup() {
    }

    public Long getId() {
        return this.id;
    }
    public int getIsGroup() {
        return this.isGroup;
    }
    public String getName() {
        return this.name;
    }
    public int getScheduleId() {
        return this.scheduleId;
    }
    public String getScheduleName() {
        return this.scheduleName;
    }
    public int getStageGroupId() {
        return this.stageGroupId;
    }
    public List<DBCourseScheduleStage> getStageList() {
        return this.stageList;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }
    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }
    public void setStageList(List<DBCourseScheduleStage> stageList) {
        this.stageList = stageList;
    }
}
