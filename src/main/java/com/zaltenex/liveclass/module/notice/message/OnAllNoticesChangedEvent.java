/*
 * Bus message carrying a full Notice list; the reference is stored as given and returned
 * unchanged.
 */
package com.zaltenex.liveclass.module.notice.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edusdk.Notice;
import java.util.List;

public class OnAllNoticesChangedEvent extends BaseEvent {
    private List<Notice> notices;

    public OnAllNoticesChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
