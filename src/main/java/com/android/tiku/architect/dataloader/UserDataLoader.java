/*
 * Singleton entry point for user-related network calls: password sign-in, two payment-URL
 * requests, an upgrade check and adding a user tag. Each public method builds its request with an
 * environment tag and sends it through HttpUtils.enqueue, or through an Rx stream for sign-in.
 * Results go back through the supplied IBaseLoadHandler: onDataBack with the payload, onDataFail
 * with DATA_EMPTY when the expected field or reply is absent, or DATA_FAIL when the service
 * reports an error. The constructor also fills two lookup maps from the login error enums.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.UpgradeWrapper;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.download.UpgradeJsonUICallback;
import com.android.tiku.architect.net.request.GetPayRequest;
import com.android.tiku.architect.net.request.GetWXPayRequest;
import com.android.tiku.architect.net.request.PostAddUserTagRequest;
import com.android.tiku.architect.net.request.PostCheckUpgradeRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.LoginErrorState;
import com.android.tiku.architect.utils.PhpLoginErrorState;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 获取用户相关数据
 * 1、获取支付信息
 * 2、检查是否有更新
 * 3、添加用户标签
 */
public class UserDataLoader extends BaseDataLoader {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built loader once another
     * thread has published it.
     */
    private static volatile UserDataLoader instance;

    // 获取单例
    public static UserDataLoader getInstance() {
        // Double-checked locking: the outer check skips the lock after the first creation, and the
        // inner check stops two threads that both passed the outer check from each building a
        // loader.
        if (instance == null) {
            synchronized (UserDataLoader.class) {
                if (instance == null)
                    instance = new UserDataLoader();
            }
        }
        return instance;
    }

    /**
     * Index-to-name lookups filled in the constructor from PhpLoginErrorState and LoginErrorState;
     * if two constants of one enum share an index, the later one in declaration order wins.
     */
    private Map<Integer, String> phpErrorNames = new HashMap<Integer, String>();
    private Map<Integer, String> loginErrorNames = new HashMap<Integer, String>();
    private Map<IBaseLoadHandler, ArrayList<User>> handlerUsers = new HashMap<>();

    private UserDataLoader() {
        super();
        PhpLoginErrorState[] states2 = PhpLoginErrorState.values();
        for (PhpLoginErrorState item : states2) {
            phpErrorNames.put(item.getIndex(), item.getName());
        }
        LoginErrorState[] states3 = LoginErrorState.values();
        for (LoginErrorState item : states3) {
            loginErrorNames.put(item.getIndex(), item.getName());
        }
    }

    /**
     * Signs in with params "name" and "password" through the user service; the handler gets the
     * user in a one-item list, or DATA_FAIL when the service turns the sign-in down.
     */
    public void login(Context context, IEnvironment environment, final IBaseLoadHandler handler, Map<String, String> params) {
        // The call runs on Rx's io scheduler and every Subscriber callback is delivered on the
        // Android main thread, so the handler may touch UI; a missing "name" or "password" key
        // passes null to the sign-in call.
        com.sylera.user.UserDataApiFactory.getInstance().getUserApi().loginByPassword(params.get("name"), params.get("password"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<com.sylera.user.response.UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error signalled by the stream is reported as the same DATA_FAIL,
                        // with no detail kept.
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }

                    @Override
                    public void onNext(com.sylera.user.response.UserResponseRes res) {
                        // A reply that is null, unsuccessful or without data is treated like an
                        // error, so the handler never receives an empty list.
                        if (res == null || !res.isSuccessful() || res.data == null) {
                            handler.onDataFail(DataFailType.DATA_FAIL);
                            return;
                        }
                        ArrayList<User> users = new ArrayList<>();
                        // The response payload is converted to the app's User model before
                        // delivery.
                        users.add(com.android.tiku.architect.utils.UserHelper.convertUserResponseToUser(res.data));
                        handler.onDataBack(users);
                    }
                });
    }

    public void requestPayData(Context context, IEnvironment environment, IBaseLoadHandler handler, Map<String, String> param) {
        // Callback for the pay-URL request; on success the handler receives the "payUrl" string
        // itself.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onPostData(Object data) {
                // The reply must be a JSONObject here; the cast throws otherwise.
                JSONObject jsonObj = (JSONObject) data;
                LocalLog.i(this, "getPayData get jsonObj=" + jsonObj.toString());
                // optString returns an empty string for a missing key, so {} and {"payUrl":""}
                // both end as DATA_EMPTY, while {"payUrl":"x"} delivers "x".
                String payUrl = jsonObj.optString("payUrl");
                if (TextUtils.isEmpty(payUrl)) {
                    LogUtils.e(this, "getPayData, no payUrl return");
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                handler.onDataBack(payUrl);
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The base class handles the reply first; this override only adds a warning log
                // for HTTP statuses outside 200–299, which OkHttp's isSuccessful rejects.
                super.onResponse(arg0, arg1);
                if (arg1.isSuccessful()) {
                    return;
                }
                LocalLog.w(this, "getPayData response=" + arg1);
            }
        };

        // The request is built from the environment's tag, so environment must not be null here,
        // unlike in addUserTag.
        Request request = new GetPayRequest(param).build(environment.getEnvironmentTag());
        LocalLog.i(this, "getPayData param=" + param);
        LocalLog.i(this, "getPayData request=" + request);
        HttpUtils.enqueue(request, callback);
    }

    public void requestWXPayData(Context context, IEnvironment environment, IBaseLoadHandler handler, Map<String, String> param) {
        // Same flow as requestPayData but built with GetWXPayRequest; here the handler is told of
        // the empty result before the error is logged.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onPostData(Object data) {
                JSONObject jsonObj = (JSONObject) data;
                LocalLog.i(this, "getWXPayData get jsonObj=" + jsonObj.toString());

                String payUrl = jsonObj.optString("payUrl");
                if (TextUtils.isEmpty(payUrl)) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    LogUtils.e(this, "getWXPayData, no payUrl return");
                    return;
                }

                handler.onDataBack(payUrl);
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                super.onResponse(arg0, arg1);
                if (arg1.isSuccessful()) {
                    return;
                }
                LocalLog.w(this, "getWXPayData response=" + arg1);
            }
        };

        Request request = new GetWXPayRequest(param).build(environment.getEnvironmentTag());
        LocalLog.i(this, "getWXPayData param=" + param);
        LocalLog.i(this, "getWXPayData request=" + request);
        HttpUtils.enqueue(request, callback);
    }

    public void requestUpgrade(Context context, IEnvironment environment, IBaseLoadHandler handler, String param) {
        // Upgrade check: the reply is re-serialized and bound by Gson onto UpgradeWrapper, and
        // only the wrapper's data reaches the handler.
        UpgradeJsonUICallback callback = new UpgradeJsonUICallback(context, handler) {
            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected void onPostData(Object data) {
                // A null reply counts as empty, not as failed.
                if (data == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }

                JSONObject jsonObject = (JSONObject) data;

                // The JSONObject is turned back into text only so Gson can bind it to the typed
                // model.
                String upgdae =jsonObject.toString().trim();


                Gson gson = new Gson();
                UpgradeWrapper wrapper = gson.fromJson(upgdae,new TypeToken<UpgradeWrapper>(){}.getType());

                if (wrapper != null) {
                    // Status code 0 means success: a reply whose status.code is 0 delivers
                    // wrapper.data, while code 1 gives DATA_FAIL.
                    if (wrapper.status.code==0) {
                        handler.onDataBack(wrapper.data);
                    } else {
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected Type getResponseType() {
                return null;
            }
        };
        HttpUtils.enqueue(new PostCheckUpgradeRequest(param).build(environment.getEnvironmentTag()), callback);
    }

    public void addUserTag(final Context context, IEnvironment environment, IBaseLoadHandler handler, String paperType, String paperId, long beginDate, long endDate) {
        // Without an environment the application's tag name is used instead, so this is the only
        // method here that accepts a null environment.
        String environmentTag = (environment == null) ? BaseApplication.getTagName() : environment.getEnvironmentTag();
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected String getStatusKey() {
                return "status";
            }

            @Override
            protected void onPostData(Object data) {
                if (data == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                JSONObject jsonObj = (JSONObject) data;
                // optInt yields 0 when "code" is missing or not numeric, so an object without a
                // code counts as success; on success the handler receives the integer 0.
                int code = jsonObj.optInt("code");
                if (code != 0) {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                    return;
                }
                handler.onDataBack(code);
            }
        };
        // The tag is added for the passport stored for the current user of this context.
        String userPassport = UserHelper.getUserPassport(context);
        PostAddUserTagRequest postRequest = new PostAddUserTagRequest(userPassport, paperId, paperType, beginDate, endDate);

        HttpUtils.enqueue(postRequest.build(environmentTag), callback);
    }

}
