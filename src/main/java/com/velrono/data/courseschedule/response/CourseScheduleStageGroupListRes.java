/*
 * Carries a stage-group response as a list of StageGroupInfo entries plus two separate teacher
 * sets, ids and names, alongside the fields of AdminApiBaseRes; each field stays null until its
 * setter runs.
 */
package com.velrono.data.courseschedule.response;

import com.velrono.data.courseschedule.AdminApiBaseRes;
import com.velrono.data.courseschedule.entity.StageGroupInfo;

import java.util.HashSet;
import java.util.List;

public class CourseScheduleStageGroupListRes extends AdminApiBaseRes {

    private List<StageGroupInfo> data;
    private HashSet<Integer> teacherIdSet;
    /**
     * Kept apart from teacherIdSet, so nothing links a name to an id; duplicate names collapse to
     * one entry, and the two sets can differ in size.
     */
    private HashSet<String> teacherNameSet;

    public List<StageGroupInfo> getData() {
        return data;
    }

    public HashSet<Integer> getTeacherIdSet() {
        return teacherIdSet;
    }

    public HashSet<String> getTeacherNameSet() {
        return teacherNameSet;
    }

    public void setData(List<StageGroupInfo> data) {
        this.data = data;
    }

    public void setTeacherIdSet(HashSet<Integer> teacherIdSet) {
        this.teacherIdSet = teacherIdSet;
    }

    public void setTeacherNameSet(HashSet<String> teacherNameSet) {
        this.teacherNameSet = teacherNameSet;
    }
}
