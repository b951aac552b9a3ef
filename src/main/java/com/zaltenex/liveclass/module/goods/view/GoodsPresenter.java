package com.zaltenex.liveclass.module.goods.view;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.LiveClassLauncher;

/**
 * The goods the teacher offers during the class.
 */
public class GoodsPresenter extends RxPresenter implements IPresenter<GoodsView> {
    private GoodsView view;

    public GoodsPresenter(SuiteService suiteService, LiveClassLauncher launcher) {
    }

    @Override
    public void attachView(GoodsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
