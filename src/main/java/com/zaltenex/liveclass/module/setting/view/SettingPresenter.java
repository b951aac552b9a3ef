/*
 * Keeps the settings popup in line with the camera, microphone and video quality components. The
 * constructor subscribes to four bus events, delivered on the main thread until the lifecycle
 * stream emits. A show request opens the view and refreshes every control, camera and mic state
 * changes refresh only their own button, and a quality change sets the level the event carries.
 * The view attaches itself and is set to null on detach, and every refresh checks it first, so
 * events that arrive with no view do nothing. User actions in the view go out as separate bus
 * events, not through this presenter.
 */
package com.zaltenex.liveclass.module.setting.view;

import android.Manifest;
import android.content.Context;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 设置对话框MVP中的Presenter类，处理设置单消息事件以及业务逻辑
 */
public class SettingPresenter extends RxPresenter implements SettingContract.Presenter {
    protected SettingContract.View view;

    private Context context;
    private CameraComponent cameraComponent;
    private MicComponent micComponent;
    private QualityComponent qualityComponent;

    public SettingPresenter(Context context, CameraComponent cameraComponent, MicComponent micComponent,
                            QualityComponent qualityComponent) {
        // The context is used only for the runtime permission checks in the refresh methods.
        this.context = context;
        this.cameraComponent = cameraComponent;
        this.micComponent = micComponent;
        this.qualityComponent = qualityComponent;

        // 展示设置对话框
        RxBus.getInstance().toObservable(ShowSettingEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowSettingEvent>() {
                    @Override
                    public void call(ShowSettingEvent event) {
                        onShowSetting(event);
                    }

                    private void onShowSetting(ShowSettingEvent event) {
                        refreshSettings();
                    }
                });

        // 刷新静音按钮状态
        RxBus.getInstance().toObservable(OnMicStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicStateChangedEvent>() {
                    @Override
                    public void call(OnMicStateChangedEvent event) {
                        onMicStateChanged(event);
                    }

                    private void onMicStateChanged(OnMicStateChangedEvent event) {
                        refreshMicState();
                    }
                });

        // 刷新摄像头按钮状态
        RxBus.getInstance().toObservable(OnCameraStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCameraStateChangedEvent>() {
                    @Override
                    public void call(OnCameraStateChangedEvent event) {
                        onCameraStateChanged(event);
                    }

                    private void onCameraStateChanged(OnCameraStateChangedEvent event) {
                        refreshCameraState();
                    }
                });

        RxBus.getInstance().toObservable(OnVideoQualityChangeEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualityChangeEvent>() {
                    @Override
                    public void call(OnVideoQualityChangeEvent event) {
                        onVideoQualityChange(event);
                    }

                    private void onVideoQualityChange(OnVideoQualityChangeEvent event) {
                        if (view != null) {
                            // Only the radio for the event's level changes; the camera and mic
                            // buttons are left as they are.
                            view.setQuality(event.getLevel());
                        }
                    }
                });
    }

    @Override
    public void attachView(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * view.show() must come first: the view creates its popup there and ignores every setter while
     * the popup is null. The quality level read from the component is applied before the camera,
     * mic and camera-type states.
     */
    private void refreshSettings() {
        if (view != null) {
            view.show();
            view.setQuality(qualityComponent.getQualityLevel());

            refreshCameraState();
            refreshMicState();
            // refreshQuality sets the front or back camera choice; the quality level was already
            // applied above.
            refreshQuality();
        }
    }

    /**
     * 刷新camera按钮状态
     */
    private void refreshCameraState() {
        // Checks run in order of precedence. An unavailable camera wins over missing permission,
        // which wins over the open or closed state, so each call sets exactly one of the four
        // button states.
        if (view != null) {
            if (cameraComponent.isAvailable()) {
                // The CAMERA permission is checked again on every refresh, so a grant made while
                // the popup is open shows at the next camera state change or show.
                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    if (cameraComponent.isOpen()) {
                        view.setCameraOn();
                    } else {
                        view.setCameraOff();
                    }
                } else {
                    view.setCameraUnauthorized();
                }
            } else {
                view.setCameraUnavailable();
            }
        }
    }

    /**
     * 刷新mic按钮状态
     */
    private void refreshMicState() {
        // Uses the same precedence as the camera: unavailable first, then missing RECORD_AUDIO
        // permission, then open or closed.
        if (view != null) {
            if (micComponent.isAvailable()) {
                if (PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    if (micComponent.isOpen()) {
                        view.setMicOn();
                    } else {
                        view.setMicOff();
                    }
                } else {
                    view.setMicUnauthorized();
                }
            } else {
                view.setMicUnavailable();
            }
        }
    }

    /**
     * 刷新前置/后置摄像头状态
     */
    private void refreshQuality() {
        // Called only from refreshSettings, so the camera type shown is refreshed when the popup
        // opens, not on camera state events.
        if (view != null) {
            view.setCameraType(cameraComponent.getCameraType());
        }
    }
}
