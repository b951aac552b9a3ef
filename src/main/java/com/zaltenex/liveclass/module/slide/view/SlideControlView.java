package com.zaltenex.liveclass.module.slide.view;

import android.view.View;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The side panel's open/close button.
 */
public class SlideControlView implements IView<SlideControlPresenter> {
    private SlideControlPresenter presenter;

    public SlideControlView(View button) {
    }

    @Override
    public void setPresenter(SlideControlPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
