/*
 * Pairs a camera panel with its presenter. The presenter is given a target uid and told to show
 * video. It drives the view through calls that start or end the app, show or stop a uid's video,
 * and update name, time, volume, playing state and video size. The view in turn reports its slot
 * and orientation.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * A camera panel of the small class and the presenter that picks whose video it plays.
 */
public class CameraContract {
    public interface View extends IView<Presenter> {
        void beginApp();

        void endApp();

        void onVideoSizeChange(int videoWidth, int videoHeight);

        void setHolder(int icon);

        void setName(String name);

        void setTime(String time);

        void showVideo(long uid);

        void stopVideo(long uid);

        void updatePlaying(boolean playing);

        void updateVolume(int volume);

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();
    }

    public interface Presenter extends IPresenter<View> {
        boolean isRemoteStreamByUid(long uid);

        void setTargetUid(long uid);

        void showVideo();
    }
}
