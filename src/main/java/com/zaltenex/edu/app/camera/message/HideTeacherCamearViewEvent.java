package com.zaltenex.edu.app.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The teacher's camera tile is to be closed.
 */
public class HideTeacherCamearViewEvent extends BaseEvent {
}
