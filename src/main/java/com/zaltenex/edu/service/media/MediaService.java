package com.zaltenex.edu.service.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The small class's audio and video: which users' video streams are up, and which of them are muted
 * here. Streams come from the media SDK.
 */
public class MediaService {
    private final List<MediaListener> listeners = new ArrayList<>();
    private final Set<Long> streams = new LinkedHashSet<>();
    private final Set<Long> muted = new LinkedHashSet<>();

    public void addListener(MediaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

    private String room = "";
    private String sessionId = "";

    public void init(Context context, String basePath) {
    }

    /** Joins the media room; streams come from the media SDK, which has none here. */
    public void enterRoom(String platform, String roomId, String uid, String appId, String appKey) {
        room = roomId;
    }

    public void leaveRoom() {
        room = "";
        streams.clear();
        muted.clear();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Receives only these users' streams. */
    public void subscribeRemoteStreams(List<Long> uids) {
        streams.retainAll(uids);
    }

    public List<Long> getStreamIds() {
        return new ArrayList<>(streams);
    }

    public boolean isVideoStreamActive(long uid) {
        return streams.contains(uid);
    }

    /** Stops (true) or resumes (false) receiving this user's audio and video. */
    public void setRemoteMute(long uid, boolean mute) {
        if (mute) {
            muted.add(uid);
        } else {
            muted.remove(uid);
        }
    }
}
