/*
 * Caches the latest notice lists from two bus events, so other code can read them at any time.
 * Each event replaces the stored list by reference, so readers see whatever list the poster handed
 * in, null included if null was sent. Before any event arrives, both lists are empty. The
 * subscriptions stop at the destroy signal.
 */
package com.zaltenex.liveclass.component.notice;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;
import java.util.ArrayList;
import java.util.List;
import rx.functions.Action1;

/**
 * The teacher's notices of the class: all of them, and those to be announced, as last told.
 */
public class NoticeComponent extends BaseComponent {
    private List<Notice> allNotices = new ArrayList<>();
    private List<Notice> notifyNotices = new ArrayList<>();

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Notice;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnAllNoticesChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnAllNoticesChangedEvent>() {
                    @Override
                    public void call(OnAllNoticesChangedEvent event) {
                        // The list is replaced, not merged: an event with fewer notices drops the
                        // ones it leaves out.
                        allNotices = event.getNotices();
                    }
                });
        RxBus.getDefault().toObservable(OnNotifyNoticesChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnNotifyNoticesChangedEvent>() {
                    @Override
                    public void call(OnNotifyNoticesChangedEvent event) {
                        notifyNotices = event.getNotices();
                    }
                });
    }

    public List<Notice> getAllNotices() {
        return allNotices;
    }

    /**
     * Returns the full list, the same one that getAllNotices returns.
     */
    public List<Notice> getNotices() {
        return allNotices;
    }

    public List<Notice> getNotifyNotices() {
        return notifyNotices;
    }
}
