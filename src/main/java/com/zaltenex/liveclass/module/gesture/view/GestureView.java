/*
 * Links itself to its presenter in setPresenter, which attaches it at once, and unlinks in
 * destroy; a destroy before any presenter is set does nothing.
 */
package com.zaltenex.liveclass.module.gesture.view;

import android.app.Activity;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Landscape touch handling of the room.
 */
public class GestureView implements IView<GesturePresenter> {
    private GesturePresenter presenter;

    public GestureView(Activity activity) {
    }

    @Override
    public void setPresenter(GesturePresenter presenter) {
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
