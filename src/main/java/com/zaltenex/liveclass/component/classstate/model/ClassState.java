/*
 * ClassStateComponent starts at Before and reacts to any change between these states.
 */
package com.zaltenex.liveclass.component.classstate.model;

/**
 * 课堂状态: 上课前, 上课中, 下课后
 */
public enum ClassState {
    Before,
    On,
    After,
}
