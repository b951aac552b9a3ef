package com.zaltenex.edu.service.media;

import com.thunder.livesdk.video.ThunderPlayerView;
import com.thunder.livesdk.video.ThunderPreviewView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The small class's hold on the live SDK: where the local preview and each remote user's video are
 * drawn, whether the preview runs, which remote videos are stopped, and the capture orientation.
 */
public class MediaSDK {
    private static final MediaSDK INSTANCE = new MediaSDK();

    private ThunderPreviewView previewView;
    private String previewStream;
    private boolean previewing;
    private boolean landscape;
    private final Map<String, ThunderPlayerView> remoteViews = new HashMap<>();
    private final Set<String> stoppedStreams = new HashSet<>();

    public static MediaSDK getInstance() {
        return INSTANCE;
    }

    public void setLocalPreview(ThunderPreviewView view, String stream) {
        previewView = view;
        previewStream = stream;
    }

    public void startLocalPreview() {
        previewing = previewView != null;
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setRemoteVideoView(ThunderPlayerView view, String uid) {
        remoteViews.put(uid, view);
    }

    /** Stops (true) or resumes (false) drawing this user's video. */
    public void stopRemoteVideoStream(String uid, boolean stop) {
        if (stop) {
            stoppedStreams.add(uid);
        } else {
            stoppedStreams.remove(uid);
        }
    }
}
