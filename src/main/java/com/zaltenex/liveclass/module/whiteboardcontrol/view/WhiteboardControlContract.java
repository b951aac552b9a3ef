/*
 * Pairs a bare IPresenter with a view that shows the orientation dialog and has a separate call to
 * dismiss a dialog.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class WhiteboardControlContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showOrientationDialog();
        void dismissDialog();
    }
}
