package com.zaltenex.edu.service.media;

/**
 * What the media service tells: the room joined, streams coming and going, remote videos and the
 * first local frame showing.
 */
public interface MediaListener {
    void onJoinRoomSuccess(String channel, String uid, int elapsed);

    void onLiveTokenRefresh();

    void onVideoStreamStart(long uid);

    void onVideoStreamStop(long uid);

    void onRemoteVideoPlay(long uid);

    void onFirstLocalVideoFrameSent(int elapsed);
}
