/*
 * Remembers whether bullet comments are enabled, updating the flag from ChangeDanmakuEnableEvent
 * on the bus until the component is destroyed. It only stores the flag and never posts anything.
 */
package com.zaltenex.liveclass.component.setting;

import android.content.Context;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import rx.functions.Action1;

/**
 * The student's room settings: whether the bullet comments run.
 */
public class SettingComponent extends BaseComponent {
    /**
     * Starts true, so bullet comments count as enabled until an event says otherwise.
     */
    private boolean danmakuEnabled = true;

    public SettingComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Setting;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(ChangeDanmakuEnableEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<ChangeDanmakuEnableEvent>() {
                    @Override
                    public void call(ChangeDanmakuEnableEvent event) {
                        // Every event overwrites the flag, repeated values included.
                        danmakuEnabled = event.isEnabled();
                    }
                });
    }

    public boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }
}
