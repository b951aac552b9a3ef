/*
 * Bus message carrying one Notice set at construction; the class exposes no getter for it.
 */
package com.zaltenex.liveclass.module.notice.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edusdk.Notice;

public class IgnoreNoticeEvent extends BaseEvent {
    private Notice notice;

    public IgnoreNoticeEvent(Notice notice) {
        this.notice = notice;
    }
}
