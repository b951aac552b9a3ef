/*
 * The three mic states that MicComponent.setOpen posts.
 */
package com.zaltenex.liveclass.component.mic.model;

/**
 * The student's microphone: off, on, or not allowed.
 */
public enum MicState {
    Close, Open, Disable
}
