/*
 * Declares the MVP pair for the desk share panel. The presenter drives the view's show, hide and
 * video calls and reads its slot and orientation, and the view asks the presenter to refresh.
 */
package com.zaltenex.liveclass.app.deskshare;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public class DeskShareContract {
    public interface View extends IView<Presenter> {
        /**
         * Both ids are the stream and session that the presenter last recorded for desk share
         * media.
         */
        void showVideo(long videoStreamId, long videoSessionId);

        void stopVideo();

        void show();

        void hide();

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();
    }

    public interface Presenter extends IPresenter<View> {
        void refresh();
    }
}
