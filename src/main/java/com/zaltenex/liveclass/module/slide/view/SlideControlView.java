/*
 * Wraps one button: clicks go to the presenter's switchSlideVisible, and the presenter sets the
 * button's visibility and selected state.
 */
package com.zaltenex.liveclass.module.slide.view;

import android.view.View;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The side panel's open/close button: a tap switches the panel, and the button is selected while
 * the panel shows.
 */
public class SlideControlView implements IView<SlideControlPresenter> {
    private SlideControlPresenter presenter;
    private View button;

    public SlideControlView(View button) {
        this.button = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setPresenter are ignored.
                if (presenter != null) {
                    presenter.switchSlideVisible();
                }
            }
        });
    }

    @Override
    public void setPresenter(SlideControlPresenter presenter) {
        this.presenter = presenter;
        // Attaching here makes the presenter push the current state at once.
        presenter.attachView(this);
    }

    public void setButtonVisible(boolean visible) {
        // GONE, so a hidden button gives up its space.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSlideVisible(boolean visible) {
        button.setSelected(visible);
    }

    @Override
    public void destroy() {
        // Calling destroy before setPresenter does nothing.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
