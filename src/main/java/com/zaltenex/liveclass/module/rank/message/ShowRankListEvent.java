/*
 * Data-free bus message; only its type is carried.
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowRankListEvent extends BaseEvent {
}
