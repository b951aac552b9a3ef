/*
 * Holds the latest list of ads. It starts as an empty list and, from onInit until destroy, each
 * OnNotifyAdsChangedEvent replaces it whole.
 */
package com.zaltenex.liveclass.component.ad;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.ad.message.OnNotifyAdsChangedEvent;
import java.util.ArrayList;
import java.util.List;
import rx.functions.Action1;

/**
 * The ads shown in the room, as last told.
 */
public class AdComponent extends BaseComponent {
    private List<Notice> notices = new ArrayList<>();

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Ad;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnNotifyAdsChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnNotifyAdsChangedEvent>() {
                    @Override
                    public void call(OnNotifyAdsChangedEvent event) {
                        // The event's list is kept as it is, not merged with the previous one or
                        // copied.
                        notices = event.getNotices();
                    }
                });
    }

    public List<Notice> getNotices() {
        // Returns the held list itself, so callers see the same object the event carried.
        return notices;
    }
}
