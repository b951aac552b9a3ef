package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 请求关闭会话
 *
 */
public class CloseConversationEvent extends BaseEvent {
}
