/*
 * Holds the current video quality and reacts to ChangeVideoQualityEvent on the bus until the
 * component is destroyed. A request for a different level stores that level and posts
 * OnVideoQualityChangeEvent with it. A request for the current level is dropped, so listeners
 * never see the same level twice in a row.
 */
package com.zaltenex.liveclass.component.videoquality;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;
import rx.functions.Action1;

/**
 * The video quality the student watches at; a change asked for is taken and told.
 */
public class QualityComponent extends BaseComponent {
    /**
     * Starts at High, and no change event is posted for this starting value.
     */
    private QualityLevel qualityLevel = QualityLevel.High;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Quality;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(ChangeVideoQualityEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<ChangeVideoQualityEvent>() {
                    @Override
                    public void call(ChangeVideoQualityEvent event) {
                        // For example, from High, asking for Stand posts once, and asking for
                        // Stand again posts nothing.
                        if (qualityLevel != event.getLevel()) {
                            qualityLevel = event.getLevel();
                            RxBus.getDefault().post(new OnVideoQualityChangeEvent(qualityLevel));
                        }
                    }
                });
    }

    public QualityLevel getQualityLevel() {
        return qualityLevel;
    }
}
