/*
 * Decides, for one tracked user id, whether the camera tile plays a video stream, stays visible
 * without video, or hides. Media-service stream changes, setUserId and refresh all funnel into
 * updateView, which reads stream info from MediaService and calls showStream or clearStream.
 * Subclasses react through the onStreamShown and onStreamCleared hooks. Bus subscriptions forward
 * volume levels and stop or restore video when slide visibility changes, and they end with the
 * presenter's lifecycle. The view field is null until attachView and after detachView, so the
 * view-facing paths check it first.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.medialib.video.MediaVideoMsg;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CameraPresenter extends RxPresenter implements CameraContract.Presenter {
    protected CameraContract.View view;
    protected MediaService mediaService;
    protected MediaListener mediaListener;
    protected long userId;
    // Control whether to show video when stream is not availble
    private boolean volumeEnabled = false;

    public CameraPresenter(MediaService mediaService) {
        this.mediaService = mediaService;
        // The listener is registered with the media service here and removed only in destroy, so
        // destroy must run or the service keeps calling back into this presenter.
        this.mediaListener = new MediaListenerImpl() {
            @Override
            public void onVideoStreamChanged(long stampGap, long bottomIndex, long topIndex, int code, int uid) {
                // Only video-app changes for the tracked user trigger a redraw; stream changes for
                // other users or codes are ignored.
                if (code == AppId.VIDEO && uid == userId) {
                    updateView();
                }
            }
        };
        this.mediaService.addListener(mediaListener);

        RxBus.getDefault().toObservable(OnUserAudioVolumeEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnUserAudioVolumeEvent>() {
                    @Override
                    public void call(OnUserAudioVolumeEvent event) {
                        if (view == null || event.getUid() != userId) {
                            return;
                        }

                        view.setVolumeLevel(event.getVolume());
                    }
                });

        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        // Slide visibility only matters for a tile outside the main slot in
                        // landscape; in the main slot or in portrait the event is dropped.
                        if (view == null ||
                                view.getAppSlot() == AppSlot.Main ||
                                view.getScreenOrientation() != ScreenOrientation.Landscape)
                            return;

                        if (event.isVisible()) {
                            // Show slide
                            refresh();
                        } else {
                            // Hide slide
                            stopVideoIfActive();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();

        mediaService.removeListener(mediaListener);
        mediaListener = null;
    }

    @Override
    public void attachView(CameraContract.View v) {
        view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void refresh() {
        updateView();
    }

    private void stopVideoIfActive() {
        // Skips when no user is tracked (0) or the user has no current video stream, so the view
        // is only told to stop a stream that exists.
        if (view == null || userId == 0 || mediaService.getVideoStreamInfo(AppId.VIDEO, userId) == null) {
            return;
        }

        view.stopVideo();
    }

    public void setUserId(long newUserId) {
        // A value of 0 means no user, and updateView then hides the camera.
        userId = newUserId;
        updateView();
    }

    protected void setVolumeEnabled(boolean enabled) {
        volumeEnabled = enabled;
    }

    /**
     * Shows the camera, starts playback with the given group and stream ids, then lets subclasses
     * react through onStreamShown.
     */
    private void showStream(long uid, long bit, long context) {
        view.showCamera();
        view.showVideo(bit, context);
        onStreamShown();
    }

    private void clearStream() {
        view.hideCamera();
        onStreamCleared();
    }

    /**
     * Example traces: with userId 5 and stream info present, showStream gets that info's groupId
     * and streamId. With no stream but volumeEnabled set, showStream gets 0 and 0, so the tile
     * stays visible for the volume wave. With userId 0, or with no stream and volume disabled,
     * control reaches clearStream.
     */
    private void updateView() {
        if (view == null) {
            return;
        }

        // The do-while(false) lets break jump straight to clearStream below, while each showing
        // branch returns early.
        do {
            if (userId == 0) {
                break;
            }
            MediaVideoMsg.VideoStreamInfo streamInfo =
                    mediaService.getVideoStreamInfo(AppId.VIDEO, userId);
            if (streamInfo != null) {
                showStream(userId, streamInfo.groupId, streamInfo.streamId);
                return;
            }
            if (volumeEnabled) {
                showStream(userId, 0, 0);
                return;
            }
        } while (false);

        clearStream();
    }

    /**
     * Hook for subclasses, called after every showStream; empty here.
     */
    protected void onStreamShown() {
    }

    protected void onStreamCleared() {
    }
}
