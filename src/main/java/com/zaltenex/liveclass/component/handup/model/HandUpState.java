/*
 * Hand-up states, with None as a fourth value beside disabled, down and up.
 */
package com.zaltenex.liveclass.component.handup.model;

/**
 * 举手状态: 不可举手, 未举手, 已举手
 */
public enum HandUpState {
    None,
    Disable,
    Down,
    Up,
}
