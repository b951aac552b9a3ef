/*
 * A request to open the course center; it carries no data.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OpenCourseCenterEvent extends BaseEvent {
}
