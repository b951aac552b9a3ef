/*
 * Subclasses supply the two result callbacks and may override the no-op showLoading and
 * hideLoading hooks. requestAuth only starts authorisation in the WeChat app; the code it yields
 * must reach getWeChatInfo by another path. getWeChatInfo then fetches the user on an IO thread
 * and delivers it on the main thread.
 */
package com.lorlanex.android.account.util;

import android.app.Activity;
import android.content.Context;

import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.ServiceFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binding a WeChat account: asks the WeChat app for authorisation (its code comes back in the
 * "action_wx_third_login" broadcast), then looks up the WeChat user the code stands for.
 */
public abstract class WeChatImpl {

    public abstract void onGetWeChatInfo(ThirdLoginBindBean thirdLoginBindBean);

    public abstract void onGetWeChatInfoFailed(Throwable throwable);

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void requestAuth(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ServiceFactory.getAppService().getWeChatAppId(activity), false);
        // Without the WeChat app installed, nothing is sent and a toast tells the user instead.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the scope that lets the returned code be traded for the user's
            // profile, which fetchWeChatUser later reads.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_fth";
            api.sendReq(req);
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), "您尚未安装微信");
        }
    }

    /** Looks up the user of the code; forLogin is false when an account binds WeChat. */
    public void getWeChatInfo(String code, Context context, boolean forLogin) {
        IAppService appService = ServiceFactory.getAppService();
        // The app id and secret are read on the calling thread before the work moves to the IO
        // scheduler.
        String appId = appService.getWeChatAppId(context);
        String secret = appService.getWeChatAppSecret(context);
        showLoading();
        Observable.fromCallable(() -> WeChatLoginHelper.fetchWeChatUser(appId, secret, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // hideLoading runs before either callback, so every showLoading is matched
                    // whether the lookup succeeds or throws.
                    hideLoading();
                    onGetWeChatInfo(bean);
                }, e -> {
                    hideLoading();
                    onGetWeChatInfoFailed(e);
                });
    }
}
