/*
 * Shows one remote user's camera stream in an attached view. It listens to the media service for
 * stream start, stream stop and remote play callbacks, keeps a target uid, and decides whether the
 * view should begin or end showing that stream. Subclasses choose the target through the
 * onVideoStreamStarted/Stopped hooks and react through onPlaybackStarted/Stopped. Setting the
 * target uid or calling showVideo runs refreshPlayback, which does nothing while no view is
 * attached. Volume and slide-visibility changes arrive through the onEventMainThread handlers.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.edu.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class CameraPresenter extends EventPresenter implements CameraContract.Presenter {
    protected CameraContract.View view;
    protected MediaService mediaService;
    protected MediaListener mediaListener;

    /**
     * Uid whose stream should be shown; zero means no target, and refreshPlayback ends playback
     * for it.
     */
    protected long targetUid;
    private boolean pendingShow = false;

    public CameraPresenter(MediaService mediaService) {
        this.mediaService = mediaService;
        // The listener is registered in the constructor, so callbacks can arrive before a view is
        // attached; each callback either checks the view or delegates to a hook.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onRemoteVideoPlay(long uid) {
                // Only a play report for the current target switches the view to playing; other
                // uids are ignored.
                if (view != null && uid == targetUid) {
                    view.updatePlaying(true);
                }
            }

            @Override
            public void onVideoStreamStart(long uid) {
                onVideoStreamStarted(uid);
            }

            @Override
            public void onVideoStreamStop(long uid) {
                onVideoStreamStopped(uid);
            }
        };
        this.mediaService.addListener(mediaListener);
    }

    @Override public void destroy() {
        super.destroy();

        // Unregister before dropping references; after destroy, mediaService is null, so any call
        // that reaches it, such as isRemoteStreamByUid, would throw a NullPointerException.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
        mediaService = null;
    }

    @Override
    public void attachView(CameraContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public boolean isRemoteStreamByUid(long streamId) {
        return mediaService.isVideoStreamActive(streamId);
    }

    /**
     * 声音音量事件
     */
    public void onEventMainThread(OnUserAudioVolumeEvent event) {
        if (view != null) {
            // The volume map is keyed by uid; if it has no entry for the target, the view is left
            // as it is. For example, target 7 with a map of {5: 40} changes nothing.
            Integer volume = event.getVolumeInfo().get(targetUid);
            if (volume != null) {
                view.updateVolume(volume);
            }
        }
    }

    /**
     * 设置播放对应的TargetUser
     */
    @Override
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
        // Refreshes even when the uid is unchanged, so setting the same target again re-runs the
        // start or end decision.
        refreshPlayback();
    }

    /**
     * 显示摄像头视频
     */
    @Override public void showVideo() {
        refreshPlayback();
    }

    /**
     * Empty hooks by default; subclasses decide here which uid becomes the target.
     */
    protected void onVideoStreamStarted(long streamId) {

    }

    protected void onVideoStreamStopped(long streamId) {

    }

    protected void onPlaybackStarted() {

    }

    protected void onPlaybackStopped() {

    }

    /**
     * 选择不同的展示视频窗口
     */
    public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
        // Reacts only when the view sits outside the main slot in landscape; in every other layout
        // the slide event is ignored.
        if (view != null && view.getAppSlot() != AppSlot.Main && view.getScreenOrientation() == ScreenOrientation.Landscape) {
            if (event.isVisible()) {
                // 显示视频窗口
                refreshPlayback();
            } else {
                // 隐藏视频窗口
                stopPlayback();
            }
        }
    }

    private void stopPlayback() {
        // Only stops the bound stream in the view; unlike endPlayback it does not end the app or
        // fire the stop hook.
        if (view != null && targetUid != 0) {
            view.stopVideo(targetUid);
        }
    }

    /**
     * beginApp runs first so the display is visible and the info is reset before the stream is
     * bound; the hook fires last.
     */
    private void startPlayback(long targetUid) {
        view.beginApp();
        view.showVideo(targetUid);
        onPlaybackStarted();
    }

    /**
     * Decision order: no view means nothing happens; target 0 ends playback; an active stream
     * starts it; otherwise it starts only if pendingShow is set. For example, target 42 with no
     * active stream and pendingShow false ends playback.
     */
    private void refreshPlayback() {
        if (view == null) {
            return;
        }
        if (targetUid == 0) {
            endPlayback();
            return;
        }
        if (isRemoteStreamByUid(targetUid)) {
            startPlayback(targetUid);
        } else {
            if (pendingShow) {
                startPlayback(targetUid);
            } else {
                endPlayback();
            }
        }
    }

    private void endPlayback() {
        // Dereferences view directly, so callers must have checked that a view is attached.
        view.endApp();
        onPlaybackStopped();
    }
}
