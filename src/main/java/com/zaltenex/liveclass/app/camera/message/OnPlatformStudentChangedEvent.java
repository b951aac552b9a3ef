/*
 * Bus event carrying a list of student ids; the list is stored as passed, not copied, so later
 * changes to it show through getStudentIds.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import java.util.List;

public class OnPlatformStudentChangedEvent extends BaseEvent {
    private List<Integer> studentIds;

    public OnPlatformStudentChangedEvent(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }
}
