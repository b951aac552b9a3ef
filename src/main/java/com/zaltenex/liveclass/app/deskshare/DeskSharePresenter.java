/*
 * Decides when the desk share panel is visible and which stream it plays. Input comes from media
 * stream changes, suite status changes and two RxBus events, and most paths end in updateView with
 * an app id. Stream changes first record the desk share stream and session ids. updateView shows
 * the panel and plays the recorded stream when the id is DESK_SHARE, and otherwise hides it.
 * Listeners are registered in the constructor and removed in destroy, while attachView and
 * detachView set and clear the view, so events that arrive with no view are dropped.
 */
package com.zaltenex.liveclass.app.deskshare;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DeskSharePresenter extends RxPresenter implements DeskShareContract.Presenter {
    private DeskShareContract.View view;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    /**
     * These ids stay zero until a desk share stream is reported, and updateView treats a zero
     * session as "no video to play".
     */
    private long videoStreamId;
    private long videoSessionId;
    private MediaService mediaService;
    private MediaListener mediaListener;

    public DeskSharePresenter(MediaService mediaService, SuiteService suiteService) {
        this.mediaService = mediaService;
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onStreamChanged(long streamId, long sessionId, long channelId, int mediaType, int streamType) {
                // mediaType is passed as type and streamType as state, and onMediaStateChanged
                // reads only type.
                onMediaStateChanged(mediaType, streamType, streamId, sessionId);
            }
        };
        this.mediaService.addListener(mediaListener);

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {

            @Override
            public void onStatusChanged(int status) {
                // Only status 0 updates the view, and any other status is ignored.
                if (status == 0) {
                    // The app id comes from the suite's current state, not from the event.
                    updateView(DeskSharePresenter.this.suiteService.getAppId());
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        // Update the view when the app in use changes
        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getLifecycle())
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        // Events carrying AppId.NONE are dropped, so the panel keeps its state
                        // instead of hiding.
                        return event.getAppId() != AppId.NONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        updateView(event.getAppId());
                    }
                });

        // Refresh or stop the video when the slide is shown or hidden
        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        if (view == null) {
                            return;
                        }

                        // The slide event matters only for a side-slot panel in landscape. In the
                        // main slot or in portrait, nothing happens.
                        if (view.getAppSlot() == AppSlot.Main) {
                            return;
                        }

                        if (view.getScreenOrientation() != ScreenOrientation.Landscape) {
                            return;
                        }

                        // Example: side slot, landscape, slide visible → refresh → updateView with
                        // the suite's app id. If the slide is hidden, only the video stops and the
                        // panel stays as it is.
                        if (event.isVisible()) {
                            refresh();
                        } else {
                            stopVideo();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each listener is removed from its service before the reference is dropped, so neither
        // service keeps calling this presenter.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    @Override
    public void attachView(DeskShareContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void refresh() {
        updateView(suiteService.getAppId());
    }

    private void onMediaStateChanged(int type, int state, long streamId, long sessionId) {
        // Stream changes for other media types are ignored and leave the stored ids unchanged.
        if (type == AppId.DESK_SHARE) {
            videoStreamId = streamId;
            videoSessionId = sessionId;
            // The ids are stored before updateView, so a visible panel switches to the new stream.
            updateView(suiteService.getAppId());
        }
    }

    private void updateView(int appId) {
        if (view == null) {
            return;
        }
        if (appId == AppId.DESK_SHARE) {
            view.show();
            // Example: after a desk share stream with session 42, showVideo(streamId, 42) runs.
            // Before any stream is reported, the panel is only shown.
            if (videoSessionId != 0) {
                view.showVideo(videoStreamId, videoSessionId);
            }
        } else {
            // The view's hide also stops its video, so leaving desk share ends playback.
            view.hide();
        }
    }

    private void stopVideo() {
        if (view != null) {
            view.stopVideo();
        }
    }
}
