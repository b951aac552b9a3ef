/*
 * Wraps two existing views and toggles their visibility from the orientation the presenter passes
 * in. setPresenter attaches this view to the presenter, and destroy detaches it again.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * The portrait-only parts of the layout (the divider under the video and the bottom background):
 * shown in portrait, hidden in landscape.
 */
public class PortraitLayoutView implements PortraitLayoutContract.View {
    private PortraitLayoutContract.Presenter presenter;
    private View centerDivider;
    private View bottomBackground;

    public PortraitLayoutView(View centerDivider, View bottomBackground) {
        this.centerDivider = centerDivider;
        this.bottomBackground = bottomBackground;
    }

    @Override
    public void setPresenter(PortraitLayoutContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void updateOrientation(ScreenOrientation orientation) {
        // Only Landscape hides them; Portrait and None both show them. GONE rather than INVISIBLE,
        // so the hidden parts give up their layout space.
        int visibility = orientation == ScreenOrientation.Landscape ? View.GONE : View.VISIBLE;
        centerDivider.setVisibility(visibility);
        bottomBackground.setVisibility(visibility);
    }

    @Override
    public void destroy() {
        // Relies on setPresenter having run first.
        presenter.detachView();
    }
}
