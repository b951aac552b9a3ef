/*
 * An event that carries only a class id, set once in the constructor and read back through
 * getClassId.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class JoinNewClassEvent extends BaseEvent {
    private long classId;

    public JoinNewClassEvent(long classId) {
        this.classId = classId;
    }

    public long getClassId() {
        return classId;
    }
}
