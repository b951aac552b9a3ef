/*
 * Read-only review-list entry: the ids and kinds of the resource and of the object, the object
 * name, question ids, path and chapter ids, study figures, a revise flag and optional live info.
 * All fields are private with getters only.
 */
package com.velrono.data.server.cspro.entity;

import java.util.List;

/**
 * An entry of the review list of the adaptive-learning plan.
 */
public class CSProReviewListItemBean {
    private long resourceId;
    private int resourceType;
    private long objId;
    private int objType;
    private String objName;
    /**
     * Has no initializer, so it stays null until filled; check it before iterating.
     */
    private List<Long> questionList;
    private long pathId;
    private long lastStudyTime;
    /**
     * Mastery rate kept as a string, not a number, so no arithmetic is done on it here.
     */
    private String masteryRateStr;
    private boolean revise;
    private long length;
    private long chapterId;
    /**
     * Live details of the resource; null unless the entry carries them.
     */
    private CSProResourceLiveInfo resourceLive;

    public long getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public String getObjName() {
        return objName;
    }

    public List<Long> getQuestionList() {
        return questionList;
    }

    public long getPathId() {
        return pathId;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public String getMasteryRateStr() {
        return masteryRateStr;
    }

    public boolean isRevise() {
        return revise;
    }

    public long getLength() {
        return length;
    }

    public long getChapterId() {
        return chapterId;
    }

    public CSProResourceLiveInfo getResourceLive() {
        return resourceLive;
    }
}
