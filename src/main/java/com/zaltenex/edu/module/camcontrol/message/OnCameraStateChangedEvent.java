package com.zaltenex.edu.module.camcontrol.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The student's camera was opened or closed.
 */
public class OnCameraStateChangedEvent extends BaseEvent {
}
