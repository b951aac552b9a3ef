package com.zaltenex.liveclass.module.tabbar.view;

import android.app.Fragment;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The portrait tab bar's fragment.
 */
public class TabBarView extends Fragment implements IView<TabBarPresenter> {
    private TabBarPresenter presenter;

    @Override
    public void setPresenter(TabBarPresenter presenter) {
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
