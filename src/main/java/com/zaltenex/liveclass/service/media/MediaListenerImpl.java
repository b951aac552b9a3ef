/*
 * Each of the six callbacks returns at once, so a subclass given to MediaService.addListener or
 * setListener inherits silent no-ops for every event it does not override.
 */
package com.zaltenex.liveclass.service.media;

/**
 * Empty MediaListener: subclasses override the events they need.
 */
public class MediaListenerImpl implements MediaListener {
    @Override
    public void onUserAudioVolume(int uid, int volume) {
    }

    @Override
    public void onAudioVolume(int roomId, int volume) {
    }

    @Override
    public void onVideoStreamChanged(long stampGap, long bottomIndex, long topIndex, int code, int uid) {
    }

    @Override
    public void onStreamChanged(long streamId, long sessionId, long channelId, int mediaType, int streamType) {
    }

    @Override
    public void onMediaSync(long id, long index, long duration, int appId, int fps) {
    }

    @Override
    public void onMediaPosition(long id, long pos) {
    }
}
