/*
 * Implements all six MediaListener callbacks as no-ops, so a subclass overrides only the room,
 * token, stream or frame events it handles and the rest are dropped.
 */
package com.zaltenex.edu.service.media;

/**
 * Empty MediaListener: subclasses override the events they need.
 */
public class MediaListenerImpl implements MediaListener {
    @Override
    public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
    }

    @Override
    public void onLiveTokenRefresh() {
    }

    @Override
    public void onVideoStreamStart(long uid) {
    }

    @Override
    public void onVideoStreamStop(long uid) {
    }

    @Override
    public void onRemoteVideoPlay(long uid) {
    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
    }
}
