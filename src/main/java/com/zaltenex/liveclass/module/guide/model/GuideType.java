/*
 * Lists the five controls that get a guide; the constants are names only and carry no extra data.
 */
package com.zaltenex.liveclass.module.guide.model;

/**
 * The first-use guides of the room's controls.
 */
public enum GuideType {
    Switch, MoreAction, HandUp, Microphone, Camera
}
