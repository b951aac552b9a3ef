/*
 * Declares the camera-preview contract: the presenter drives the View to start and stop the local
 * preview and to show name, timer, volume and actions, while the view asks the Presenter about the
 * camera.
 */
package com.zaltenex.edu.app.preview;

import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public interface PreviewContract {
    interface View extends IView<Presenter> {
        void beginApp();

        void clearVideo();

        void endApp();

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();

        void hideLoading();

        void onPreviewCreated(String stream);

        void onPreviewStopped();

        void setName(String value);

        void setPreviewVisible(boolean visible);

        void setTime(String value);

        void showLoading();

        void updateActions();

        void updateVolume(int volume);
    }


    /**
     * The view calls canOpenCamera and isCameraOpen to decide which actions to offer, and calls
     * openCamera and closeCamera from its buttons.
     */
    interface Presenter extends IPresenter<View> {
        boolean canOpenCamera();

        void closeCamera();

        boolean isCameraOpen();

        void openCamera();
    }
}
