/*
 * Carries the notice of an ad that is to be ignored, set at construction.
 */
package com.zaltenex.liveclass.module.ad.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edusdk.Notice;

public class IgnoreAdEvent extends BaseEvent {
    private Notice notice;

    public IgnoreAdEvent(Notice notice) {
        this.notice = notice;
    }
}
