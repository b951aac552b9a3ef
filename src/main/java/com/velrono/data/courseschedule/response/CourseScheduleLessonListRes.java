/*
 * Carries a schedule-lesson response as a list of ScheduleLesson items and a set of teacher ids,
 * on top of AdminApiBaseRes; getCode returns the inherited code field.
 */
package com.velrono.data.courseschedule.response;

import com.velrono.data.courseschedule.AdminApiBaseRes;
import com.velrono.data.courseschedule.entity.ScheduleLesson;

import java.util.HashSet;
import java.util.List;

public class CourseScheduleLessonListRes extends AdminApiBaseRes {
    private List<ScheduleLesson> data;
    /**
     * As a HashSet, a teacher id added twice is kept once, and iteration order is not defined.
     */
    private HashSet<Integer> teacherIdSet;

    public int getCode() {
        return code;
    }

    public List<ScheduleLesson> getData() {
        return data;
    }

    public HashSet<Integer> getTeacherIdSet() {
        return teacherIdSet;
    }

    public void setData(List<ScheduleLesson> data) {
        this.data = data;
    }

    public void setTeacherIdSet(HashSet<Integer> teacherIdSet) {
        this.teacherIdSet = teacherIdSet;
    }
}
