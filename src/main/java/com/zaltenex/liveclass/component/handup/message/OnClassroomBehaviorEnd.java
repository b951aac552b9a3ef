/*
 * Marks the end of a classroom behavior, carrying the same kind of int behavior type as
 * OnClassroomBehaviorBegin.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnClassroomBehaviorEnd extends BaseEvent {
    private int behaviorType;

    public OnClassroomBehaviorEnd(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public int getBehaviorType() {
        return behaviorType;
    }
}
