/*
 * Data-free bus message; subscribers react to its type alone.
 */
package com.zaltenex.liveclass.module.setting.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowSettingEvent extends BaseEvent {
}
