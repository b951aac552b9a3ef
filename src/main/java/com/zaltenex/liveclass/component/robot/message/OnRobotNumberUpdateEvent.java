/*
 * Tells listeners that the robot count has changed, carrying the new count as an int.
 */
package com.zaltenex.liveclass.component.robot.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnRobotNumberUpdateEvent extends BaseEvent {
    private int robotNumber;

    public OnRobotNumberUpdateEvent(int robotNumber) {
        this.robotNumber = robotNumber;
    }

    public int getRobotNumber() {
        return robotNumber;
    }
}
