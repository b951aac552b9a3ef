/*
 * Contract between the proxy-sign screen and its presenter: the view offers loading, error and
 * detail display plus an isActive check, and the presenter offers one fetch call.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.BaseView;

public interface ProxySignContract {
    public interface View extends BaseView<Presenter> {
        /**
         * The presenter checks this before every callback, so results that arrive after the screen
         * is gone are dropped.
         */
        boolean isActive();

        void showError(Throwable e);

        void showLoading();

        void hideLoading();

        /**
         * 展示代签信息
         *
         * @param proxySignDetailBean
         */
        void showProxySignDetail(ProxySignDetailRes.ProxySignDetailBean proxySignDetailBean);
    }
    public interface Presenter extends BasePresenter {
        /**
         * Fetches the proxy-sign detail and hands the result to showProxySignDetail.
         */
        void getProxySignDetail(String userId, long proxySignId, int type);
    }
}
