/*
 * Ignores count changes; subclass it to override onOnlineCountChanged only.
 */
package com.zaltenex.liveclass.service.course;

/**
 * CourseListener的空实现
 */
public class CourseListenerImpl implements CourseListener {
    @Override
    public void onOnlineCountChanged(int userCnt) {
    }
}
