/*
 * Event carrying a boolean that tells receivers whether multi-person chat is now on; the value is
 * fixed at construction.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 多人聊天切换事件变更
 *
 */
public class OnMultiTalkChangedEvent extends BaseEvent {
    private boolean multiTalk;

    public OnMultiTalkChangedEvent(boolean multiTalk) {
        this.multiTalk = multiTalk;
    }

    public boolean getMultiTalk() {
        return multiTalk;
    }
}
