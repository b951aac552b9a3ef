package com.velrono.data.courseschedule.entity;

import java.util.List;

public class StageGroupInfo {
    private int isGroup;
    private List<Object> stages;

    public int getIsGroup() {
        return isGroup;
    }

    public List<Object> getStages() {
        return stages;
    }
}
