/*
 * Tracks the teacher's camera: the tracked user follows camera open and close events, and any
 * class state other than On clears it. Setting the user id to 0 makes the base presenter hide the
 * camera, while a uid with a stream shows it.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.camera.message.OnTeacherCameraChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TeacherCameraPresenter extends CameraPresenter {
    public TeacherCameraPresenter(MediaService mediaService) {
        super(mediaService);

        RxBus.getDefault().toObservable(OnTeacherCameraChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnTeacherCameraChangedEvent>() {
                    @Override
                    public void call(OnTeacherCameraChangedEvent event) {
                        // Open events track the event's uid; close events set 0, which hides the
                        // tile.
                        if (event.isOpen()) {
                            setUserId(event.getUid());
                        } else {
                            setUserId(0);
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override
                    public void call(OnClassStateChangedEvent event) {
                        // Leaving the On state drops the tracked teacher, and a later camera-open
                        // event is needed to show video again.
                        if (event.getClassState() != ClassState.On) {
                            setUserId(0);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
