/*
 * MediaService keeps listeners of this type; MediaListenerImpl supplies empty bodies for all six
 * callbacks, so a listener need override only what it uses.
 */
package com.zaltenex.liveclass.service.media;

/**
 * Audio/video events of the channel's media.
 */
public interface MediaListener {
    void onUserAudioVolume(int uid, int volume);

    void onAudioVolume(int roomId, int volume);

    void onVideoStreamChanged(long stampGap, long bottomIndex, long topIndex, int code, int uid);

    void onStreamChanged(long streamId, long sessionId, long channelId, int mediaType, int streamType);

    void onMediaSync(long id, long index, long duration, int appId, int fps);

    void onMediaPosition(long id, long pos);
}
