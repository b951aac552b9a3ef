/*
 * Drives the preview view from bus events and a media listener. A preview-create event with
 * previewEnabled true starts the preview and a self-rescheduling timer that shows the elapsed
 * time; false ends the preview and resets the timer. Camera state and permission events refresh
 * the view's actions, volume events pass straight through, and the first sent local video frame
 * hides the loading indicator. View calls are skipped while no view is attached, and destroy is
 * the only place that unregisters the media listener.
 */
package com.zaltenex.edu.app.preview;

import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.edu.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.edu.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.edu.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.edu.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;

public class PreviewPresenter extends EventPresenter implements PreviewContract.Presenter {
    private PreviewContract.View view;

    private CourseService courseService;
    private CameraComponent cameraComponent;
    private MediaService mediaService;
    private MediaListener mediaListener;
    private MyEventHandler eventHandler;

    public PreviewPresenter(CourseService courseService, CameraComponent cameraComponent, MediaService mediaService) {
        this.eventHandler = new MyEventHandler();
        this.eventHandler.setTarget(this);
        this.courseService = courseService;
        this.cameraComponent = cameraComponent;
        this.mediaService = mediaService;
        // Registered for the presenter's whole life. The listener reads the current view field, so
        // a first frame arriving after detachView changes nothing.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onFirstLocalVideoFrameSent(int elapsed) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        };
        this.mediaService.addListener(mediaListener);
    }

    @Override
    public boolean canOpenCamera() {
        return cameraComponent.canOpenCamera();
    }

    @Override
    public void closeCamera() {
        cameraComponent.closeCamera();
    }

    @Override
    public void destroy() {
        super.destroy();
        eventHandler.release();
        if (mediaService != null && mediaListener != null) {
            mediaService.removeListener(mediaListener);
            mediaListener = null;
        }
    }

    @Override
    public void detachView() {
        try {
            view = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCameraOpen() {
        return cameraComponent.isCameraOpen();
    }

    public void onEventMainThread(OnCameraPermissionChangedEvent event) {
        if (view != null) {
            view.updateActions();
        }
    }

    @Override
    public void openCamera() {
        // Opening is refused while no view is attached, so a ShowPreviewEvent that arrives before
        // attachView or after detachView has no effect.
        if (view != null) {
            cameraComponent.openCamera();
        }
    }

    @Override
    public void attachView(PreviewContract.View view) {
        this.view = view;
        // A newly attached view is first put in its ended state, so it starts without a running
        // preview.
        this.view.endApp();
    }

    public void onEventMainThread(OnCameraStateChangedEvent event) {
        if (view != null) {
            view.updateActions();
        }
    }

    private void startPreview() {
        if (view != null) {
            view.beginApp();
            // The numeric uid becomes the stream string by concatenation. beginApp runs first
            // because it blanks the name and time that are set next.
            view.onPreviewCreated("" + courseService.getUid());
            view.setName(courseService.getUserName());
            eventHandler.refreshTime();
        }
    }

    private void stopPreview() {
        if (view != null) {
            view.endApp();
            // Clearing the start time makes the next preview count from zero instead of continuing
            // the old total.
            eventHandler.reset();
        }
    }

    public void onEventMainThread(ShowPreviewEvent event) {
        openCamera();
    }

    public void onEventMainThread(OnCameraPreviewCreateEvent event) {
        if (event.previewEnabled) {
            startPreview();
        } else {
            stopPreview();
        }
    }

    public void onEventMainThread(OnUserAudioVolumeEvent event) {
        if (view != null) {
            view.updateVolume(event.getVolume());
        }
    }

    public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
        if (this.view != null) {
            // Slide visibility resizes the preview only outside the Main slot, in landscape, with
            // the camera open. Otherwise the preview size is left as it is.
            if (view.getAppSlot() != AppSlot.Main
                    && view.getScreenOrientation() == ScreenOrientation.Landscape
                    && isCameraOpen()) {
                this.view.setPreviewVisible(event.isVisible());
            }
        }
    }

    private static class MyEventHandler extends WeakEventHandler<PreviewPresenter> {
        /**
         * Wall-clock start of the current preview in ms, or -1 when none is being timed.
         */
        private long lastStartTime = -1;

        public void reset() {
            lastStartTime = -1;
            removeMessages(104);
        }

        public void refreshTime() {
            // getTarget may return null, and then no time is shown and nothing is rescheduled.
            PreviewPresenter presenter = getTarget();
            if (presenter == null) {
                return;
            }
            if (lastStartTime < 0) {
                lastStartTime = System.currentTimeMillis();
            }
            // Example: if the preview started 65000 ms ago, formatDuration receives 65000.
            String timeStr = TimeUtils.formatDuration(System.currentTimeMillis() - lastStartTime);
            if (presenter.view != null) {
                presenter.view.setTime(timeStr);
                // Any pending tick is dropped before a new one is queued, so repeated calls never
                // leave two ticks. With no view attached, nothing is queued and the timer stops.
                removeMessages(104);
                sendEmptyMessageDelayed(104, 300);
            }
        }

        @Override
        public void handleEvent(PreviewPresenter presenter, int msgCode) {
            // Code 104 is the tick queued by refreshTime, and it is the only code handled here.
            if (msgCode == 104) {
                refreshTime();
            }
        }
    }
}
