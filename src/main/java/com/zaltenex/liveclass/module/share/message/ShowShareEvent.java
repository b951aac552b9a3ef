/*
 * Data-free bus message; subscribers react to its type alone.
 */
package com.zaltenex.liveclass.module.share.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowShareEvent extends BaseEvent {
}
