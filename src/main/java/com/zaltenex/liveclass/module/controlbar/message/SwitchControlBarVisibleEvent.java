/*
 * Payload-free request that ControlBarPresenter answers by flipping the bar's current visibility.
 */
package com.zaltenex.liveclass.module.controlbar.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SwitchControlBarVisibleEvent extends BaseEvent {
}
