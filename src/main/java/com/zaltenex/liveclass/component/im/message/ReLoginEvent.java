package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 重新登录事件
 *
 */
public class ReLoginEvent extends BaseEvent {
}
