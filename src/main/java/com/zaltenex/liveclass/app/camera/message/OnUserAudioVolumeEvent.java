/*
 * Bus event pairing an int uid with an int volume; no range is checked here.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnUserAudioVolumeEvent extends BaseEvent {
    private int uid;
    private int volume;

    public OnUserAudioVolumeEvent(int uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public int getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }
}
