package com.zaltenex.liveclass.module.floataction.view;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.module.rank.RankComponent;

/**
 * The floating goods, coupon and ranking buttons over the portrait video.
 */
public class FloatActionPresenter extends RxPresenter implements IPresenter<FloatActionView> {
    private FloatActionView view;

    public FloatActionPresenter(SuiteService suiteService, RankComponent rankComponent) {
    }

    @Override
    public void attachView(FloatActionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
