/*
 * MVP pair for the preview tile: the presenter drives the view only through showPreview and
 * hidePreview.
 */
package com.zaltenex.liveclass.app.preview;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The student's own camera tile: shown while the student's camera is open.
 */
public class PreviewContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showPreview();

        void hidePreview();
    }
}
