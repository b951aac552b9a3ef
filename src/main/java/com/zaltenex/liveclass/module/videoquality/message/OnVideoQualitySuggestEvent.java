package com.zaltenex.liveclass.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The video stutters: the user is offered a lower quality.
 */
public class OnVideoQualitySuggestEvent extends BaseEvent {
}
