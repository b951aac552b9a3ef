/*
 * A Fragment that attaches itself to its presenter in setPresenter and detaches in destroy;
 * destroy without a presenter does nothing.
 */
package com.zaltenex.liveclass.module.slide.view;

import android.app.Fragment;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The side panel's fragment.
 */
public class SlideView extends Fragment implements IView<SlidePresenter> {
    private SlidePresenter presenter;

    @Override
    public void setPresenter(SlidePresenter presenter) {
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
