/*
 * Event with no payload; its type alone is the signal to subscribers.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowPreviewEvent extends BaseEvent {
}
