package com.zaltenex.liveclass.module.controlbar.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The portrait control bar's place under the video.
 */
public class ControlBarView extends Fragment implements IView<ControlBarPresenter> {
    private ControlBarPresenter presenter;
    private View root;
    private boolean visible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void setPresenter(ControlBarPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
