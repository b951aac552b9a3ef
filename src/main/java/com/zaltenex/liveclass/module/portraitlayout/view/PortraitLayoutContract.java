/*
 * MVP pairing for portrait-only layout parts: the presenter passes each ScreenOrientation to the
 * view's updateOrientation.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class PortraitLayoutContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void updateOrientation(ScreenOrientation orientation);
    }
}
