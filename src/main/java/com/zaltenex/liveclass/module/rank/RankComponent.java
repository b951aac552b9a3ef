package com.zaltenex.liveclass.module.rank;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import rx.functions.Action1;

/**
 * The class ranking list: whether the teacher opened it, and its last data.
 */
public class RankComponent extends BaseComponent {
    private boolean visible;
    private String rankData = "";

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Rank;
    }

    @Override
    protected void onInit() {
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

    public boolean isVisible() {
        return visible;
    }

    public String getRankData() {
        return rankData;
    }
}
