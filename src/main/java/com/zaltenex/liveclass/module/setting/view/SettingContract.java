/*
 * MVP pairing for the settings view. The presenter reports camera and mic state through four
 * setters each (on, off, unauthorized, unavailable), and also sets the camera type and the quality
 * level.
 */
package com.zaltenex.liveclass.module.setting.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;

public class SettingContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void show();
        void setCameraOn();
        void setCameraOff();
        void setCameraUnauthorized();
        void setCameraUnavailable();
        void setMicOn();
        void setMicOff();
        void setMicUnauthorized();
        void setMicUnavailable();
        void setCameraType(CameraType cameraType);
        void setQuality(QualityLevel qualityLevel);
    }
}
