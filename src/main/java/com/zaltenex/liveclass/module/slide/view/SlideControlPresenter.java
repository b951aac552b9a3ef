package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.app.AppControl;

/**
 * The button that opens and closes the side panel of small app views.
 */
public class SlideControlPresenter extends RxPresenter implements IPresenter<SlideControlView> {
    private SlideControlView view;

    public SlideControlPresenter(AppControl appControl) {
    }

    @Override
    public void attachView(SlideControlView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
