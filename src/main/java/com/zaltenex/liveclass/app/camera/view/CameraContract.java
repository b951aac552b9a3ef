/*
 * Declares the MVP pair for a camera tile: the presenter decides which user's video to show and
 * drives the view through these calls, while the view reports its app slot and screen orientation
 * back for those decisions.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public class CameraContract {
    public interface View extends IView<CameraContract.Presenter> {
        void showCamera();

        void hideCamera();

        void setName(String name);

        void setTime(String time);

        void showVideo(long uid, long context);

        void stopVideo();

        void setVolumeLevel(int volume);

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();
    }


    public interface Presenter extends IPresenter<CameraContract.View> {
        void refresh();
    }
}
