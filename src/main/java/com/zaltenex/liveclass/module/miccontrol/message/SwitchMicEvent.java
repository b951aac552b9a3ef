/*
 * Data-free bus message; subscribers react to its type alone.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SwitchMicEvent extends BaseEvent {
}
