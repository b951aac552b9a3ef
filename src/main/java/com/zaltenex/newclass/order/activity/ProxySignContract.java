/*
 * Defines the contract between the proxy sign-up progress screen and its presenter. The presenter
 * loads detail by token, order id and goods id, and the view receives either the detail bean or a
 * failure, plus progress show and hide calls.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.BaseView;

/**
 * 代报名进度信息
 */
public interface ProxySignContract {

    interface Presenter extends BasePresenter {
        void getProxySignDetail(String token, long orderId, int goodsId);
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();
        void onGetProxySignSuccess(ProxySignDetailRes.ProxySignDetailBean data);

        void onGetProxySignFailed(Throwable throwable);

        void onShowProgressDialog();

        void onDismissProgressDialog();

    }

}
