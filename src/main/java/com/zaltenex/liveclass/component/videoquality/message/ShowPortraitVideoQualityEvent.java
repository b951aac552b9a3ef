/*
 * A request to show the video quality options in portrait; it carries no data.
 */
package com.zaltenex.liveclass.component.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowPortraitVideoQualityEvent extends BaseEvent {
}
