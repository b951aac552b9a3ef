/*
 * Wraps the schedule info that the tree row shows; the field is null until it is set.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.schedule;

import com.velrono.data.courseschedule.entity.CourseScheduleInfo;

/** The goods detail's row that shows a course's schedule as a tree. */
public class CourseScheduleModel {
    public CourseScheduleInfo scheduleInfo;
}
