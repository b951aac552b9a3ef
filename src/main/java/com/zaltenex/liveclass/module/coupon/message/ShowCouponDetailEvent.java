/*
 * Payload-free event that the floating coupon button posts when tapped.
 */
package com.zaltenex.liveclass.module.coupon.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowCouponDetailEvent extends BaseEvent {
}
