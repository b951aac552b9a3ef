package com.zaltenex.ghost.model;

/**
 * Activity生命周期事件
 */
public enum ActivityEvent {
    RESUME,
    PAUSE,
    STOP,
}
