/*
 * Keeps a list of listeners plus one listener set apart by setListener; uninit clears both.
 */
package com.zaltenex.liveclass.service.media;

import com.medialib.video.MediaVideoMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel's audio/video. The media SDK is not here: no stream ever arrives, so no stream info
 * is known and no media event fires.
 */
public class MediaService {
    private final List<MediaListener> listeners = new ArrayList<>();
    private MediaListener listener;

    /**
     * The argument is ignored, so init accepts anything, including the null that
     * YYService.getMediaInterface returns.
     */
    public void init(Object mediaInterface) {
    }

    public void uninit() {
        listeners.clear();
        listener = null;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    public void addListener(MediaListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

    public MediaVideoMsg.VideoStreamInfo getVideoStreamInfo(int appId, long userId) {
        // Callers must handle null: no stream info exists for any appId and user.
        return null;
    }
}
