package com.zaltenex.ghost.model;

/**
 * A step of an activity's life that its views follow.
 */
public enum ActivityEvent {
    RESUME,
    PAUSE,
    STOP
}
