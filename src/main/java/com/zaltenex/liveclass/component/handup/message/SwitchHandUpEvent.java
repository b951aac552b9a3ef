/*
 * A request to toggle the hand-up state; it carries no data.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SwitchHandUpEvent extends BaseEvent {
}
