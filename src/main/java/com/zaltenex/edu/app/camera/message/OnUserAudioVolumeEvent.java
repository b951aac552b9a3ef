/*
 * Carries the volumes handed in at construction, with no other processing.
 */
package com.zaltenex.edu.app.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;
import java.util.Map;

/**
 * Speaking volumes (0..100): the student's own, and each other user's by uid.
 */
public class OnUserAudioVolumeEvent extends BaseEvent {
    private int volume;
    private Map<Long, Integer> volumeInfo;

    public OnUserAudioVolumeEvent(int volume, Map<Long, Integer> volumeInfo) {
        this.volume = volume;
        // The map reference is kept as given, not copied, so changes the sender makes later show
        // through getVolumeInfo.
        this.volumeInfo = volumeInfo;
    }

    public int getVolume() {
        return volume;
    }

    public Map<Long, Integer> getVolumeInfo() {
        return volumeInfo;
    }
}
