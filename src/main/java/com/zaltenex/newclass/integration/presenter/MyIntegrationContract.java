/*
 * Pairs the points screen view with its presenter. The presenter fetches the recommended goods and
 * the user's points, and the view receives each result. Errors loading goods are reported apart
 * from other errors.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.integration.entity.IntegrationHeaderModel;

import java.util.List;

/** The points screen: the user's points and the goods they can be exchanged for. */
public interface MyIntegrationContract {
    interface View extends MvpView {
        /**
         * The points balance arrives wrapped in a header model.
         */
        void onGetHeaderData(IntegrationHeaderModel model);

        void onGetRecommendGoods(List<IntegrationGoods> goodsList);

        /**
         * Called both for a server failure and for a thrown error while loading the goods.
         */
        void onGetRecommendGoodsError(Throwable e);

        void onError(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /** The recommended goods; showLoading: the first load or a retry after an error. */
        void getIntegrationData(String token, boolean showLoading);

        void getUserIntegration(String token, int type);
    }
}
