/*
 * Only stores the attached SlideView between attachView and detachView.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.app.AppControl;

/**
 * The side panel of small app views (cameras, shared screens).
 */
public class SlidePresenter extends RxPresenter implements IPresenter<SlideView> {
    /**
     * Null until attachView, and again after detachView.
     */
    private SlideView view;

    public SlidePresenter(AppControl appControl) {
    }

    @Override
    public void attachView(SlideView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
