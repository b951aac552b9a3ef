/*
 * Holds three buttons and a hint label passed in by the caller, and wires each button's tap to a
 * bus event. The presenter feeds it visibility flags and the current screen orientation. Every
 * setter stores its value and recomputes all three buttons together, so a button shows only when
 * its own flag is true and the screen is in the orientation this view was built for. The goods
 * hint shows for two seconds per call, using a single posted Runnable that destroy removes.
 */
package com.zaltenex.liveclass.module.floataction.view;

import android.view.View;
import android.widget.TextView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;

/**
 * The floating goods, coupon and ranking buttons. They post the same events as the title bar's
 * cart and coupon and the action bar's rank button, and show only in the view's own orientation.
 */
public class FloatActionView implements IView<FloatActionPresenter> {
    private FloatActionPresenter presenter;

    /**
     * The orientation this view belongs to, fixed at construction.
     */
    private ScreenOrientation orientation;
    /**
     * The screen's current orientation. It starts equal to orientation, so the view counts as
     * being in its own orientation until told otherwise.
     */
    private ScreenOrientation screenOrientation;
    private View goodsButton;
    private View couponButton;
    private View rankButton;
    private TextView addedGoodsHint;
    private boolean goodsVisible;
    private boolean couponVisible;
    private boolean rankVisible;

    public FloatActionView(ScreenOrientation orientation, View goodsButton, View couponButton, TextView addedGoodsHint, View rankButton) {
        this.orientation = orientation;
        this.screenOrientation = orientation;
        this.goodsButton = goodsButton;
        this.couponButton = couponButton;
        this.rankButton = rankButton;
        this.addedGoodsHint = addedGoodsHint;
        goodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new ShowGoodsDetailEvent());
            }
        });
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new ShowCouponDetailEvent());
            }
        });
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new ShowRankListEvent());
            }
        });
    }

    @Override
    public void setPresenter(FloatActionPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
        updateVisibility();
    }

    public void setGoodsVisible(boolean visible) {
        goodsVisible = visible;
        updateVisibility();
    }

    public void setCouponVisible(boolean visible) {
        couponVisible = visible;
        updateVisibility();
    }

    public void setRankVisible(boolean visible) {
        rankVisible = visible;
        updateVisibility();
    }

    /** "+n" over the goods button for two seconds. */
    public void showAddedGoods(int count) {
        addedGoodsHint.setText("+" + count);
        // In the wrong orientation the hint is hidden, though its text and the hide timer are
        // still set.
        addedGoodsHint.setVisibility(screenOrientation == orientation ? View.VISIBLE : View.GONE);
        // Removing the pending hide first restarts the timer: +2 followed one second later by +3
        // shows +3 for a full two seconds from the second call.
        addedGoodsHint.removeCallbacks(hideAddedGoods);
        addedGoodsHint.postDelayed(hideAddedGoods, 2000);
    }

    private final Runnable hideAddedGoods = new Runnable() {
        @Override
        public void run() {
            addedGoodsHint.setVisibility(View.GONE);
        }
    };

    private void updateVisibility() {
        // For a view built for one orientation while the screen is in another, all three buttons
        // go GONE whatever their flags; the flags are kept, so turning back restores them.
        boolean shown = screenOrientation == orientation;
        goodsButton.setVisibility(shown && goodsVisible ? View.VISIBLE : View.GONE);
        couponButton.setVisibility(shown && couponVisible ? View.VISIBLE : View.GONE);
        rankButton.setVisibility(shown && rankVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        // Cancels a pending hide so the Runnable does not run after teardown.
        addedGoodsHint.removeCallbacks(hideAddedGoods);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
