/*
 * Keeps the last ranking state for readers. A SuiteService listener turns each rank change into
 * two bus events, and the component subscribes to those same events to update visible and
 * rankData. Because it listens on the bus, any other poster of these events also changes the
 * stored state. The subscriptions end with the destroy signal; the SDK listener is removed in
 * onDestroy.
 */
package com.zaltenex.liveclass.module.rank;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import rx.functions.Action1;

/**
 * The class ranking list: whether the teacher opened it, and its last data. The channel's rankList
 * packet reaches the room as RankListUpdateEvent (its rows) and RankListSwitchEvent (open or closed).
 */
public class RankComponent extends BaseComponent {
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    /**
     * False until the first switch event arrives.
     */
    private boolean visible;
    /**
     * Empty until an open packet arrives; a close posts no update, so the last rows stay in place.
     */
    private String rankData = "";

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Rank;
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onRankListChanged(boolean open, String data) {
                // Rows are posted only while open, and always before the open or closed switch.
                if (open) {
                    RxBus.getDefault().post(new RankListUpdateEvent(data));
                }
                RxBus.getDefault().post(new RankListSwitchEvent(open));
            }
        };
        suiteService.addListener(suiteListener);
        RxBus.getDefault().toObservable(RankListSwitchEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        visible = event.isOpen();
                    }
                });
        RxBus.getDefault().toObservable(RankListUpdateEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<RankListUpdateEvent>() {
                    @Override
                    public void call(RankListUpdateEvent event) {
                        rankData = event.getData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pairs with addListener in onInit; the bus subscriptions end on their own through
        // takeUntil.
        suiteService.removeListener(suiteListener);
    }

    public boolean isVisible() {
        return visible;
    }

    public String getRankData() {
        return rankData;
    }
}
