/*
 * CourseService calls it only when setOnlineCount receives a new count.
 */
package com.zaltenex.liveclass.service.course;

/**
 * 课程信息变化的回调
 */
public interface CourseListener {
    void onOnlineCountChanged(int userCnt);
}
