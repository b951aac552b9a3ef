/*
 * Tells listeners that the ad notices to show have changed, carrying the new list by reference.
 */
package com.zaltenex.liveclass.module.ad.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edusdk.Notice;
import java.util.List;

public class OnNotifyAdsChangedEvent extends BaseEvent {
    private List<Notice> notices;

    public OnNotifyAdsChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
