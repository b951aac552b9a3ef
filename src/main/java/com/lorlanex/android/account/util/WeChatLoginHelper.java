/*
 * login runs the blocking fetchWeChatUser and then the user service's thirdLogin on an IO thread,
 * and hands the outcome to the listener on the main thread. Each login call runs exactly one
 * listener method: onSuccess, onNeedBindPhone or onError. WeChatImpl also calls fetchWeChatUser on
 * its own.
 */
package com.lorlanex.android.account.util;

import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * WeChat sign-in: trades the code the WeChat app returned for the user's openid, unionid, name
 * and avatar, then signs in to the user service with the unionid. A reply of 217 means no phone
 * is bound to that WeChat account yet.
 */
public class WeChatLoginHelper {
    /** The WeChat open platform's sns API; the system property "app.server" (a test's local server) replaces the host. */
    static String snsUrl() {
        // The property is read on every call, so setting it takes effect on the next request;
        // "sns/" is appended in both cases.
        return System.getProperty("app.server", "https://wx-api.example/") + "sns/";
    }
    private static final int NOT_BOUND = 217;

    public interface OnWeChatLoginListener {
        void onSuccess(UserResponseRes userResponseRes, String unionId);

        void onError(UserResponseRes userResponseRes);

        void onNeedBindPhone(ThirdLoginBindBean thirdLoginBindBean);
    }

    private final IUserApi userApi;
    private final String appId;
    private final String appSecret;
    private final OnWeChatLoginListener listener;

    public WeChatLoginHelper(IUserApi userApi, String appId, String appSecret, OnWeChatLoginListener listener) {
        this.userApi = userApi;
        this.appId = appId;
        this.appSecret = appSecret;
        this.listener = listener;
    }

    public void login(String code) {
        // The one-slot array lets the first step pass the fetched WeChat user to the final
        // callback, which otherwise sees only the thirdLogin reply. It is written on the IO thread
        // before that reply exists.
        final ThirdLoginBindBean[] bean = new ThirdLoginBindBean[1];
        Observable.fromCallable(() -> bean[0] = fetchWeChatUser(appId, appSecret, code))
                .flatMap(b -> userApi.thirdLogin(8, b.unionId, b.unionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        listener.onSuccess(res, bean[0].unionId);
                    } else if (res.rCode == NOT_BOUND) {
                        listener.onNeedBindPhone(bean[0]);
                    } else {
                        listener.onError(res);
                    }
                }, e -> {
                    // A failure in either step lands here, whether from the network, the JSON or
                    // the thirdLogin call. The listener gets a new response that carries only a
                    // fixed message, not the cause.
                    YLog.error(this, "wechat login: ", e);
                    UserResponseRes res = new UserResponseRes();
                    res.rMsg = "微信授权失败";
                    listener.onError(res);
                });
    }

    /** The WeChat user (openid, unionid, name, avatar) the WeChat app's code stands for; blocks. */
    static ThirdLoginBindBean fetchWeChatUser(String appId, String appSecret, String code) throws Exception {
        OkHttpClient client = new OkHttpClient();
        ThirdLoginBindBean bean = new ThirdLoginBindBean();
        JSONObject token = get(client, snsUrl() + "oauth2/access_token?appid=" + appId + "&secret=" + appSecret
                + "&code=" + code + "&grant_type=authorization_code");
        // getString throws when a key is missing, such as a WeChat error reply without openid, and
        // that fails the whole fetch. The optString calls below give empty text instead.
        bean.openId = token.getString("openid");
        bean.unionId = token.getString("unionid");
        JSONObject info = get(client, snsUrl() + "userinfo?access_token=" + token.getString("access_token")
                + "&openid=" + bean.openId);
        bean.weChatName = info.optString("nickname");
        bean.weChatAvatarUrl = info.optString("headimgurl");
        return bean;
    }

    private static JSONObject get(OkHttpClient client, String url) throws Exception {
        // try-with-resources closes the response once the whole body is read; a body that is not a
        // JSON object throws JSONException.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
