package com.zaltenex.edu.component.message.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * Sign in to the class messages again.
 */
public class ReLoginIMEvent extends BaseEvent {
}
