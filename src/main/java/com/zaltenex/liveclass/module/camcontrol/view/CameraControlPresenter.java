/*
 * Bridges camera-permission changes on the event bus to the camera dialog. The constructor
 * subscribes to OnCameraPermissionChangedEvent until getLifecycle() emits. Each event shows the
 * dialog when permission is granted and dismisses it when permission is revoked. attachView sets
 * the view and detachView clears it, and events that arrive while no view is attached are dropped,
 * not replayed.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;

import rx.functions.Action1;

public class CameraControlPresenter extends RxPresenter implements
    CameraControlContract.Presenter {

  private CameraControlContract.View view;

  public CameraControlPresenter() {
    RxBus.getDefault().toObservable(OnCameraPermissionChangedEvent.class)
        .takeUntil(getLifecycle())
        .subscribe(new Action1<OnCameraPermissionChangedEvent>() {
          @Override
          public void call(OnCameraPermissionChangedEvent event) {
            if (view != null) {
              if (event.hasPermission()) {
                view.showCameraDialog();
              } else {
                view.dismissCameraDialog();
              }
            }
          }
        });
  }

  @Override
  public void attachView(CameraControlContract.View view) {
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
}
