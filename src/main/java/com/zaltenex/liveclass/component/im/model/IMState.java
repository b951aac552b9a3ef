/*
 * The four IM states, carried by OnStateChangedEvent to report login changes.
 */
package com.zaltenex.liveclass.component.im.model;

/**
 * IM状态
 *
 */
public enum IMState {
    Login,
    Fail,
    Enable,
    Disable
}
