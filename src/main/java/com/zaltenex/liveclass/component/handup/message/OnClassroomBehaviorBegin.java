/*
 * Marks the start of a classroom behavior, carrying the behavior type as a plain int that is fixed
 * when the event is built.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnClassroomBehaviorBegin extends BaseEvent {
    private int behaviorType;

    public OnClassroomBehaviorBegin(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public int getBehaviorType() {
        return behaviorType;
    }
}
