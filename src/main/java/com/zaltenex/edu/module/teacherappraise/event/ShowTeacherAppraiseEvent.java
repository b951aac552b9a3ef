/*
 * Carries the page address as a string fixed at construction; it is passed on without any check.
 */
package com.zaltenex.edu.module.teacherappraise.event;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * Show the page where the student appraises the teacher.
 */
public class ShowTeacherAppraiseEvent extends BaseEvent {
    private String url;

    public ShowTeacherAppraiseEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
