/*
 * Plain holder of a stage group as read from data: its name, an int group flag and its stage
 * details, with getters only.
 */
package com.velrono.data.courseschedule.entity;

import java.util.List;

public class StageGroupInfo {
    private int isGroup;
    private String name;
    private List<StageDetailInfo> stages;

    public int getIsGroup() {
        return isGroup;
    }

    public String getName() {
        return name;
    }

    public List<StageDetailInfo> getStages() {
        return stages;
    }
}
