package com.zaltenex.liveclass.module.floataction.view;

import android.view.View;
import android.widget.TextView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The floating goods, coupon and ranking buttons.
 */
public class FloatActionView implements IView<FloatActionPresenter> {
    private FloatActionPresenter presenter;

    public FloatActionView(ScreenOrientation orientation, View goodsButton, View couponButton, TextView addedGoodsHint, View rankButton) {
    }

    @Override
    public void setPresenter(FloatActionPresenter presenter) {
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
