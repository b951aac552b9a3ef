package com.zaltenex.edu.module.camcontrol.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The student agreed to open the camera.
 */
public class ShowPreviewEvent extends BaseEvent {
}
