/*
 * Carries three ids fixed at construction: the course, the lesson and the room. The event itself
 * does no lookup or check of them.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * Leave this class and enter the given lesson.
 */
public class ReenterClassEvent extends BaseEvent {
    private long courseId;
    private long lessonId;
    private long roomId;

    public ReenterClassEvent(long courseId, long lessonId, long roomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.roomId = roomId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getRoomId() {
        return roomId;
    }
}
