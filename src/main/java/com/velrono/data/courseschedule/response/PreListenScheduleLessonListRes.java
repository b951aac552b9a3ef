/*
 * Holds a ScheduleLesson list as the data of a response extending AdminApiBaseRes; data stays null
 * until setData stores a list, and getData returns that same list.
 */
package com.velrono.data.courseschedule.response;

import com.velrono.data.courseschedule.AdminApiBaseRes;
import com.velrono.data.courseschedule.entity.ScheduleLesson;

import java.util.List;

/**
 * description 试听课程表课程列表Res
 */
public class PreListenScheduleLessonListRes extends AdminApiBaseRes {

    private List<ScheduleLesson> data;

    public List<ScheduleLesson> getData() {
        return data;
    }

    public void setData(List<ScheduleLesson> data) {
        this.data = data;
    }
}
