package com.zaltenex.liveclass.base.event;

/**
 * 总线事件基类
 */
public class BaseEvent {
}
