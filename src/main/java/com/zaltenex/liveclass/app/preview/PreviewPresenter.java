/*
 * Turns a ShowPreviewEvent into a request to open the camera, and keeps the tile in step with the
 * camera's actual state. The request goes onto the bus as SetCameraOpenEvent(true) and
 * CameraComponent decides whether the camera opens. Only its OnCameraStateChangedEvent makes this
 * presenter re-read isOpen and then show or hide the view.
 */
package com.zaltenex.liveclass.app.preview;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Opens the student's camera when the student agrees to it, and shows the tile while it is open.
 */
public class PreviewPresenter extends RxPresenter implements PreviewContract.Presenter {
    private PreviewContract.View view;
    private final CameraComponent cameraComponent;

    public PreviewPresenter(CourseService courseService, CameraComponent cameraComponent) {
        this.cameraComponent = cameraComponent;

        // The presenter does not open the camera itself, so a request made without camera
        // permission leaves the tile hidden.
        RxBus.getDefault().toObservable(ShowPreviewEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<ShowPreviewEvent>() {
                    @Override
                    public void call(ShowPreviewEvent event) {
                        RxBus.getDefault().post(new SetCameraOpenEvent(true));
                    }
                });
        RxBus.getDefault().toObservable(OnCameraStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCameraStateChangedEvent>() {
                    @Override
                    public void call(OnCameraStateChangedEvent event) {
                        updateView();
                    }
                });
    }

    private void updateView() {
        if (view != null) {
            // The state is read from CameraComponent rather than from the event, which carries
            // none.
            if (cameraComponent.isOpen()) {
                view.showPreview();
            } else {
                view.hidePreview();
            }
        }
    }

    @Override
    public void attachView(PreviewContract.View view) {
        this.view = view;
        // A view attached after the camera changed state still starts correct, since no event will
        // repeat that change.
        updateView();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
