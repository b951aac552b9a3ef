package com.zaltenex.edu.base.event;

/**
 * 总线事件基类
 */
public class BaseEvent {
}
