/*
 * Tracks what the current whiteboard frame holds and tells the view how to render it. Whiteboard
 * callbacks set the frame URL and type, media sync and position callbacks fill in or check the
 * video id and index, and a suite app change clears all four. Bus events show or hide the view by
 * the app in use. Slide visibility resumes or pauses video when the view sits outside the main
 * slot in landscape. Every view call is skipped while no view is attached, and destroy unregisters
 * the three service listeners.
 */
package com.zaltenex.liveclass.app.whiteboard;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WhiteboardPresenter extends RxPresenter implements WhiteboardContract.Presenter {

    private WhiteboardContract.View view;

    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private MediaService mediaService;
    private MediaListener mediaListener;

    /**
     * Frame state shared by the callbacks. frameType comes from the whiteboard service for each
     * URL: 2 is handled as video, 1 as audio, and it is -1 after a reset. frameId and frameIndex
     * come from media sync and are zeroed whenever the frame or app changes.
     */
    private int frameType;
    private String frameUrl;
    private long frameId;
    private long frameIndex;

    public WhiteboardPresenter(MediaService mediaService, SuiteService suiteService,
                               WhiteboardService whiteboardService) {
        this.mediaService = mediaService;
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onMediaSync(long id, long index, long duration, int appId, int fps) {
                // Reorders the arguments and drops duration.
                onFrameSync(appId, fps, id, index);
            }

            @Override
            public void onMediaPosition(long id, long pos) {
                onVideoPosition(id, pos);
            }
        };
        this.mediaService.addListener(mediaListener);

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {

            @Override
            public void onAppChanged(int curAppId) {
                // Any app change forgets the frame, so resumeVideo and pauseVideo do nothing until
                // a new frame and sync arrive.
                resetFrameState();
            }
        };
        this.suiteService.addListener(suiteListener);

        // 监听白板
        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onGoFrame(String url) {
                CLog.info("WhiteboardPresenter", "onGoFrame " + url);
                onFrameChanged(url);
            }

            @Override
            public void onAudioStart() {
                CLog.info("WhiteboardPresenter", "onAudioStop");
                onAudioPlay();
            }

            @Override
            public void onAudioStop() {
                CLog.info("WhiteboardPresenter", "onAudioStop");
                onAudioPause();
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        // 监听AppId使用事件
        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getLifecycle())
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        return event.getAppId() != AppId.NONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        if (view == null) {
                            return;
                        }

                        // Only the whiteboard app shows the view; every other app except NONE
                        // hides it.
                        if (event.getAppId() == AppId.WHITEBOARD) {
                            view.show();
                        } else {
                            view.hide();
                        }
                    }
                });

        // 课件可见时播放视频，否则暂停
        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        onSlideVisibilityChanged(event);
                    }
                });
    }

    @Override
    public void attachView(WhiteboardContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        this.mediaService.removeListener(mediaListener);
        mediaListener = null;

        suiteService.removeListener(suiteListener);
        suiteListener = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    /**
     * Replays the stored video only for a video frame whose id and index a sync has made non-zero.
     * Example: after a sync with id 7 and index 120 it calls playVideo(7, 120), but right after
     * onFrameChanged both are 0 and nothing happens.
     */
    @Override
    public void resumeVideo() {
        if (view == null) {
            return;
        }

        if (frameType == 2 && frameId != 0 && frameIndex != 0) { // 视频帧
            view.playVideo(frameId, frameIndex);
        }
    }

    private void pauseVideo() {
        if (view == null) {
            return;
        }

        if (frameType == 2 && frameId != 0 && frameIndex != 0) {
            view.pauseVideo();
        }
    }

    private void onSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
        // Reacts only when the view sits outside the main slot in landscape; in other layouts
        // slide visibility does not affect video.
        if (view != null && view.getAppSlot() != AppSlot.Main
                && view.getScreenOrientation() == ScreenOrientation.Landscape) {
            if (event.isVisible()) {
                resumeVideo();
            } else {
                pauseVideo();
            }
        }
    }

    /**
     * Records the id and index only from a sync addressed to the whiteboard app, then plays from
     * there. Syncs for other apps, and any sync while no view is attached, leave the stored frame
     * unchanged.
     */
    private void onFrameSync(int appId, int fps, long id, long pos) {
        if (view == null) {
            return;
        }

        if (appId == AppId.WHITEBOARD) {
            frameId = id;
            frameIndex = pos;
            view.playVideo(frameId, frameIndex);
        }
    }

    private void onVideoPosition(long id, long pos) {
        if (view == null) {
            return;
        }

        // Shows the cover only when the reported position matches the stored video id and index
        // exactly.
        if (frameType == 2 &&
                id == frameId && pos == frameIndex) {
            view.showVideoCover();
        }
    }

    /**
     * Records the new frame before the view check, so state stays current while detached, and
     * zeroes id and index until the next sync. A video frame starts with playVideo(0, 0).
     * WhiteboardView only shows the video icon for that, because it plays only for a non-zero
     * position.
     */
    private void onFrameChanged(String url) {
        frameUrl = url;
        frameType = whiteboardService.getFrameType(url);
        frameId = 0;
        frameIndex = 0;
        if (view == null) {
            return;
        }

        if (frameType == 2) { // 视频帧
            view.playVideo(0, 0);
        } else if (frameType == 1) { // 音频帧
            view.showAudioState(false);
        } else {
            view.resetToDefault();
        }
    }

    private void onAudioPlay() {
        if (view == null) {
            return;
        }

        // Audio start and stop apply only when the current frame URL is an audio frame; the type
        // is looked up again from the service rather than read from frameType.
        if (whiteboardService.getFrameType(frameUrl) == 1) {
            view.showAudioState(true);
        }
    }

    private void onAudioPause() {
        if (view == null) {
            return;
        }

        if (whiteboardService.getFrameType(frameUrl) == 1) {
            view.showAudioPaused();
        }
    }

    /**
     * Sets frameType to -1 so neither the video nor the audio branch matches until the next
     * onGoFrame.
     */
    private void resetFrameState() {
        frameUrl = "";
        frameType = -1;
        frameId = 0;
        frameIndex = 0;
    }
}
