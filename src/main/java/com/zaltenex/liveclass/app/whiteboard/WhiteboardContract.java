/*
 * Contract between the whiteboard presenter and view: the presenter exposes its WhiteboardService
 * and a video resume hook, and the view reports slot and orientation and renders the default,
 * audio and video states. View is package-private, so only this package can implement it.
 */
package com.zaltenex.liveclass.app.whiteboard;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.whiteboard.WhiteboardService;

public class WhiteboardContract {

    public interface Presenter extends IPresenter<View> {

        WhiteboardService getWhiteboardService();

        void resumeVideo();
    }

    interface View extends IView<Presenter> {

        void show();

        void hide();

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();

        void resetToDefault();

        void showAudioState(boolean isPlay);

        void showAudioPaused();

        void playVideo(long id, long position);

        void showVideoCover();

        void pauseVideo();
    }
}
