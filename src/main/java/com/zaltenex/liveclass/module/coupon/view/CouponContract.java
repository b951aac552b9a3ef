/*
 * Pairs presenter and view interfaces: the presenter takes the received coupon ids, and the view
 * shows, hides or lists them along with app id, version and token strings.
 */
package com.zaltenex.liveclass.module.coupon.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import java.util.List;

public class CouponContract {
    public interface Presenter extends IPresenter<View> {
        void onCouponsReceived(List<Integer> couponIds);
    }

    public interface View extends IView<Presenter> {
        void show();
        void showCoupons(List<Integer> couponIds, String appId, String appVer, String appToken);
        void hide();
    }
}
