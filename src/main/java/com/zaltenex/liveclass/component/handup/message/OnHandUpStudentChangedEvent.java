/*
 * Tells listeners which students now have a raised hand, as a list of uids that is stored by
 * reference and never copied.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

public class OnHandUpStudentChangedEvent extends BaseEvent {
    private List<Integer> studentUids;

    public OnHandUpStudentChangedEvent(List<Integer> studentUids) {
        this.studentUids = studentUids;
    }

    public List<Integer> getStudentUids() {
        return studentUids;
    }
}
