package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The user's camera was opened or closed.
 */
public class OnCameraStateChangedEvent extends BaseEvent {
}
