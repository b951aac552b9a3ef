package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 历史消息查询事件
 *
 */
public class QueryHistoryMessageEvent extends BaseEvent {
}
