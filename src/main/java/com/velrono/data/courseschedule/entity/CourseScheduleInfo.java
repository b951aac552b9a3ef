/*
 * Holds a category id and its list of StageGroupInfo stage groups, read through getters only.
 */
package com.velrono.data.courseschedule.entity;

import java.util.List;

public class CourseScheduleInfo {
    private int categoryId;
    private List<StageGroupInfo> stageGroups;

    public int getCategoryId() {
        return categoryId;
    }

    public List<StageGroupInfo> getStageGroups() {
        return stageGroups;
    }
}
