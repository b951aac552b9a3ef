/*
 * Pairs presenter and view interfaces; the presenter adds nothing to the base contract, and the
 * view opens and closes a camera dialog.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CameraControlContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showCameraDialog();
        void dismissCameraDialog();
    }
}
