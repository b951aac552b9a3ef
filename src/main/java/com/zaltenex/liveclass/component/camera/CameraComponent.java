/*
 * Holds the student's camera state, which changes only through the bus. Permission events set
 * availability and force the camera closed when permission is taken away. Open requests succeed
 * only while the camera is available, and camera type changes are stored without notice. Every
 * actual change of the open state is announced with OnCameraStateChangedEvent, which
 * PreviewPresenter uses to show or hide the tile.
 */
package com.zaltenex.liveclass.component.camera;

import android.content.Context;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;

import rx.functions.Action1;

/**
 * The student's own camera: whether the teacher lets it be opened, whether it is open, and which
 * camera films.
 */
public class CameraComponent extends BaseComponent {
    /**
     * False until the first permission event, so open requests made before it keep the camera
     * closed.
     */
    private boolean available;
    private boolean open;
    private CameraType cameraType = CameraType.Front;

    public CameraComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Camera;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnCameraPermissionChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnCameraPermissionChangedEvent>() {
                    @Override
                    public void call(OnCameraPermissionChangedEvent event) {
                        available = event.hasPermission();
                        if (!available) {
                            setOpen(false);
                        }
                    }
                });
        RxBus.getDefault().toObservable(SetCameraOpenEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<SetCameraOpenEvent>() {
                    @Override
                    public void call(SetCameraOpenEvent event) {
                        // With available false, SetCameraOpenEvent(true) becomes setOpen(false),
                        // which changes nothing if the camera is already closed.
                        setOpen(event.isOpen() && available);
                    }
                });
        RxBus.getDefault().toObservable(ChangeCameraTypeEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<ChangeCameraTypeEvent>() {
                    @Override
                    public void call(ChangeCameraTypeEvent event) {
                        // No state event is posted for a type change, so readers must call
                        // getCameraType.
                        cameraType = event.getCameraType();
                    }
                });
    }

    private void setOpen(boolean open) {
        // Posts only on a real change, so repeated open or close requests produce one event.
        if (this.open != open) {
            this.open = open;
            RxBus.getDefault().post(new OnCameraStateChangedEvent());
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isOpen() {
        return open;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
