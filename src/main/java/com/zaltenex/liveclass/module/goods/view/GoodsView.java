package com.zaltenex.liveclass.module.goods.view;

import android.content.Context;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.common.group.GroupManager;

/**
 * The goods list dialog of the room.
 */
public class GoodsView implements IView<GoodsPresenter> {
    private GoodsPresenter presenter;

    public GoodsView(Context context, GroupManager groupManager) {
    }

    @Override
    public void setPresenter(GoodsPresenter presenter) {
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
