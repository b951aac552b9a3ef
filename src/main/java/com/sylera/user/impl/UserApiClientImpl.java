/*
 * Implements the user account API over OkHttp. Each public method fills a request bean, first with
 * the common fields from fillBaseFields, then serializes it once with Gson. It signs that JSON as
 * SHA1(json + "|" + signKey) and posts the JSON and the signature as the form fields reqData and
 * reqSign. Most methods return a cold RxJava Observable, which runs the blocking HTTP call on
 * whichever thread subscribes and parses the body into a response class. loginSync instead runs
 * the call at once. Device, app and org settings are fixed at construction and shared by every
 * request.
 */
package com.sylera.user.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylera.user.IUserApi;
import com.sylera.user.entity.BaseUserRequestBean;
import com.sylera.user.entity.BindThirdUserReqBean;
import com.sylera.user.entity.DevTokenReqBean;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.entity.TokenLoginReqBean;
import com.sylera.user.entity.UserAppActivateReqBean;
import com.sylera.user.entity.UserAuthSecTokenReqBean;
import com.sylera.user.entity.UserBindPhoneReqBean;
import com.sylera.user.entity.UserCheckExistReqBean;
import com.sylera.user.entity.UserLoginReqBean;
import com.sylera.user.entity.UserRegisterReqBean;
import com.sylera.user.entity.UserSecLoginReqBean;
import com.sylera.user.entity.UserSendSmsCodeReqBean;
import com.sylera.user.entity.UserThirdLoginReqBean;
import com.sylera.user.entity.UserUpdateInfoRequestBean;
import com.sylera.user.entity.UserUpdateIntentCourseRequestBean;
import com.sylera.user.exception.LoginException;
import com.sylera.user.exception.NetworkException;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;
import com.sylera.user.utils.Hash;
import com.sylera.user.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class UserApiClientImpl implements IUserApi {

    private OkHttpClient okHttpClient;
    private String host;
    private String userAgent;
    private String deviceId;
    private String model;
    /**
     * The "2" default is always replaced by the constructor. The value is kept as a string because
     * the SMS sigKey concatenates it, and fillBaseFields parses it back to a long.
     */
    private String orgId = "2";
    private String deviceInfo;
    private String appVersion;
    private String appId;
    /**
     * secret is used only inside the SMS sigKey, while signKey signs every request body.
     */
    private String secret;
    private String signKey;

    public UserApiClientImpl(OkHttpClient okHttpClient, String host, String userAgent, String deviceId, String model, int orgId, String appVersion,
                             String deviceinfo, String appId, String secret, String signKey) {
        // userAgent is stored after passing through Utils.encodeChinese. orgId is stored as its
        // decimal string, so 2 becomes "2".
        this.okHttpClient = okHttpClient;
        this.host = host;
        this.userAgent = Utils.encodeChinese(userAgent);
        this.deviceId = deviceId;
        this.model = model;
        this.orgId = String.valueOf(orgId);
        this.deviceInfo = deviceinfo;
        this.appVersion = appVersion;
        this.appId = appId;
        this.secret = secret;
        this.signKey = signKey;
    }

    // 给每个请求体添加公用的field
    private void fillBaseFields(BaseUserRequestBean requestBean) {
        // One timestamp feeds both reqSeq and uTime, so the two are always equal. This method must
        // run before serialization, because a field set after toJson is missing from the signed
        // data. The platform value "and" is the same literal the SMS sigKey uses.
        long currentTimes = System.currentTimeMillis();
        requestBean.appid = appId;
        requestBean.platform = "and";
        requestBean.orgid = Long.valueOf(orgId);
        requestBean.appVer = appVersion;
        requestBean.reqSeq = currentTimes;
        requestBean.uTime = currentTimes;
    }

    private Request.Builder newRequestBuilder() {
        // Every request gets the encoded User-Agent and a fixed Host header, which replaces the
        // Host that OkHttp would otherwise derive from the URL host.
        return new Request.Builder()
                .header("User-Agent", userAgent)
                .header("Host", "uagent.example");
    }

    @Override
    public Response loginSync(String name, String pwd) throws IOException {
        // Blocking password login. It runs on the calling thread, so on Android it must not be
        // called from the main thread. It returns the raw Response without parsing it; the caller
        // owns that response and must read or close its body. An IOException from the call
        // propagates to the caller.
        Gson gson = new Gson();
        final UserLoginReqBean loginReqBean = new UserLoginReqBean();
        fillBaseFields(loginReqBean);
        loginReqBean.uinfo = name;
        // The password is sent only as its SHA1 hash.
        loginReqBean.sha1Pwd = Hash.sha1(pwd);
        loginReqBean.deviceId = deviceId;
        loginReqBean.deviceInfo = deviceInfo;
        loginReqBean.model = model;

        String data = gson.toJson(loginReqBean);
        // The signature covers exactly the JSON string sent as reqData. For example, data
        // {"uinfo":"u"} is signed as sha1 of {"uinfo":"u"}| followed by signKey, so the bean must
        // not be changed or re-serialized after signing.
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sha1Sign)
                .build();
        // The URL is built from path segments, giving http, the configured host and
        // /user/v1/login, the same address that loginByPassword and smsLogin use.
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .addPathSegment("user")
                .addPathSegment("v1")
                .addPathSegment("login")
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return okHttpClient.newCall(request).execute();
    }

    /**
     * Builds the request eagerly but defers the network call to subscription, and every subscriber
     * triggers its own blocking execute. A 2xx body is parsed into UserResponseRes and emitted
     * once, even when the server's own result code reports failure. A non-2xx reply becomes a
     * NetworkException with the HTTP code and reason, and an IOException is forwarded unchanged.
     */
    private Observable<UserResponseRes> postSignedRequest(String url, String data, String sign) {
        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sign)
                .build();
        // encodedPath requires a leading slash and an already-encoded path, so callers pass values
        // such as "/sec/v1/secLogin".
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .encodedPath(url)
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                Response response;
                try {
                    response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        UserResponseRes responseRes = gson.fromJson(resData, UserResponseRes.class);
                        subscriber.onNext(responseRes);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Builds the request, parses the reply and routes errors exactly as postSignedRequest does.
     * The /user/v1 calls below use this method, while postSignedRequest serves the /sec/v1 ones.
     */
    private Observable<UserResponseRes> postSignedRequestCopy(String url, String data, String sign) {
        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sign)
                .build();
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .encodedPath(url)
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                Response response;
                try {
                    response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        UserResponseRes responseRes = gson.fromJson(resData, UserResponseRes.class);
                        subscriber.onNext(responseRes);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Generic form of postSignedRequest: Gson parses the body into clazz, so one method serves
     * UserBaseRes, UserResponseRes and ThirdUserResponse replies. Errors are routed the same way.
     */
    private <T> Observable<T> postSignedRequestTyped(String url, String data, String sign, final Class<T> clazz) {
        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sign)
                .build();
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .encodedPath(url)
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Response response;
                try {
                    response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        T responseRes = gson.fromJson(resData, clazz);
                        subscriber.onNext(responseRes);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public Observable<UserResponseRes> registerUser(String pwd, final String name, String code, int sortId, int channel) {
        // Registers with a phone number, a hashed password and an SMS code. The request and
        // subscription logic is written inline but behaves like postSignedRequest, so it also
        // emits replies whose server result code is a failure.
        Gson gson = new Gson();
        final UserRegisterReqBean requestBean = new UserRegisterReqBean();
        fillBaseFields(requestBean);
        requestBean.phone = name;
        requestBean.sha1Pwd = Hash.sha1(pwd);
        requestBean.smsCode = code;
        requestBean.deviceId = deviceId;
        requestBean.deviceInfo = deviceInfo;
        requestBean.model = model;
        // chid is a primitive, so a channel of 0 or below leaves it at 0, and Gson still writes
        // that 0 into the JSON.
        if (channel > 0) {
            requestBean.chid = channel;
        }
        // -1 means no subject: sortID then stays null, and Gson's default settings leave it out of
        // the JSON. A sortId of 7 becomes "7".
        if (sortId != -1) {
            requestBean.sortID = String.valueOf(sortId);
        }
        String data = gson.toJson(requestBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);
        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sha1Sign)
                .build();
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .encodedPath("/user/v1/register")
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                Response response;
                try {
                    response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        UserResponseRes responseRes = gson.fromJson(resData, UserResponseRes.class);
                        subscriber.onNext(responseRes);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public Observable<UserBaseRes> uploadChannel(String appChannel) {
        // Reports the app channel and the stored device id to /user/v1/appActivate and parses the
        // reply as UserBaseRes.
        Gson gson = new Gson();
        final UserAppActivateReqBean requestBean = new UserAppActivateReqBean();
        fillBaseFields(requestBean);
        requestBean.appChannel = appChannel;
        requestBean.deviceId = deviceId;
        String data = gson.toJson(requestBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);
        return postSignedRequestTyped("/user/v1/appActivate", data, sha1Sign, UserBaseRes.class);
    }

    @Override
    public Observable<UserResponseRes> sendSmsCode(String phoneNum, long id) {
        // Requests an SMS code addressed by phone, or by user id when the phone is null or empty.
        // With no phone and an id of 0, neither field nor sigKey is set, but smsTime still is.
        Gson gson = new Gson();
        final UserSendSmsCodeReqBean requestBean = new UserSendSmsCodeReqBean();
        fillBaseFields(requestBean);
        // smsTime is taken separately, after fillBaseFields, so it can differ from reqSeq by a few
        // milliseconds. The same value goes into sigKey and into the smsTime field, so both carry
        // it.
        long smsTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(phoneNum)) {
            requestBean.phone = phoneNum;
            //规则:SHA1(orgID + appID +  platform +  phone + 私钥 + smsTime)
            String sigKey = Hash.sha1(orgId + appId + "and" + phoneNum + secret + smsTime);
            requestBean.sigKey = sigKey;
        } else if (id != 0){ // 使用userID获取验证码
            requestBean.uid = id;
            //规则:SHA1(orgID + appID +  platform +  userID + 私钥 + smsTime)
            String sigKey = Hash.sha1(orgId + appId + "and" + id + secret + smsTime);
            requestBean.sigKey = sigKey;
        }
        requestBean.smsTime = smsTime;

        String data = gson.toJson(requestBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);
        return postSignedRequestCopy("/user/v1/sendSmsCode", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> checkUserExist(String name) {
        // Sends name as the phone field to /user/v1/checkUser and emits the parsed reply.
        Gson gson = new Gson();
        final UserCheckExistReqBean requestBean = new UserCheckExistReqBean();
        fillBaseFields(requestBean);
        requestBean.phone = name;
        String data = gson.toJson(requestBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);
        return postSignedRequestCopy("/user/v1/checkUser", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> loginByPassword(String name, String pwd) {
        // Password login whose Observable, unlike smsLogin's, emits only replies that the server
        // marks successful. Every failure reaches onError as a LoginException.
        Gson gson = new Gson();
        final UserLoginReqBean loginReqBean = new UserLoginReqBean();
        fillBaseFields(loginReqBean);
        loginReqBean.uinfo = name;
        loginReqBean.sha1Pwd = Hash.sha1(pwd);
        loginReqBean.deviceId = deviceId; //(非必填)
        loginReqBean.deviceInfo = deviceInfo; //(非必填) Android
        loginReqBean.model = model;  // 手机型号(非必填)

        String data = gson.toJson(loginReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sha1Sign)
                .build();
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .addPathSegment("user")
                .addPathSegment("v1")
                .addPathSegment("login")
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        UserResponseRes responseRes = gson.fromJson(resData, UserResponseRes.class);
                        // A failed server result becomes a LoginException with the server's rCode
                        // and rMsg, plus data.msginfo when present. getMsgInfo then exposes that
                        // MsgInfo, which can be shown with DialogWrapper.analyzeMsgInfo.
                        if (responseRes.isSuccessful()) {
                            subscriber.onNext(responseRes);
                            subscriber.onCompleted();
                        } else {
                            if (responseRes.data != null && responseRes.data.msginfo != null) {
                                subscriber.onError(new LoginException(responseRes.rCode, responseRes.rMsg, responseRes.data.msginfo));
                            } else {
                                subscriber.onError(new LoginException(responseRes.rCode, responseRes.rMsg));
                            }
                        }
                    } else {
                        // An HTTP failure reuses the status code as the error code and pairs it
                        // with a fixed message.
                        subscriber.onError(new LoginException(response.code(), "网络错误"));
                    }
                } catch (Exception e) {
                    // The handler catches every Exception, including IOException and Gson parse
                    // errors, and reports it with code -1. The exception's message, which may be
                    // null, becomes the error text.
                    subscriber.onError(new LoginException(-1, e.getMessage()));
                }
            }
        });
    }

    @Override
    public Observable<UserResponseRes> smsLogin(String name, String code, int channel) {
        // SMS-code login with smsReg set to 1 and an optional channel. A 2xx reply is emitted
        // whatever its server result code, so callers must check it. HTTP failures and exceptions
        // become a LoginException, as in loginByPassword.
        Gson gson = new Gson();
        final UserLoginReqBean loginReqBean = new UserLoginReqBean();
        fillBaseFields(loginReqBean);
        loginReqBean.uinfo = name;
        loginReqBean.smsCode = code;
        loginReqBean.smsReg = 1; //  * 验证码登录时传 = 1
        loginReqBean.deviceId = deviceId; //(非必填)
        loginReqBean.deviceInfo = deviceInfo; //(非必填) Android
        loginReqBean.model = model;  // 手机型号(非必填)

        // As in registerUser, a channel of 0 or below leaves chid at 0.
        if (channel > 0) {
            loginReqBean.chid = channel;
        }

        String data = gson.toJson(loginReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        FormBody requestBody = new FormBody.Builder()
                .add("reqData", data)
                .add("reqSign", sha1Sign)
                .build();
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .addPathSegment("user")
                .addPathSegment("v1")
                .addPathSegment("login")
                .build();

        final Request request = newRequestBuilder()
                .post(requestBody)
                .url(httpUrl)
                .header("Accept-Charset", "utf-8")
                .build();
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String resData = response.body().string();
                        Gson gson = new Gson();
                        UserResponseRes responseRes = gson.fromJson(resData, UserResponseRes.class);
                        subscriber.onNext(responseRes);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new LoginException(response.code(), "网络错误"));
                    }
                } catch (Exception e) {
                    subscriber.onError(new LoginException(-1, e.getMessage()));
                }
            }
        });
    }

    @Override
    public Observable<UserResponseRes> thirdLogin(int source, String srvName, String openId) {
        // Logs in with a third-party account identified by source, srvName and openId. No
        // deviceInfo is sent, and the reply goes through postSignedRequestTyped as
        // UserResponseRes.
        Gson gson = new Gson();
        final UserThirdLoginReqBean loginReqBean = new UserThirdLoginReqBean();
        fillBaseFields(loginReqBean);
        loginReqBean.source = source; // 账户来源
        loginReqBean.srvName = srvName;
        loginReqBean.openId = openId;
        loginReqBean.deviceId = deviceId; //(非必填)
        loginReqBean.model = model;  // 手机型号(非必填)

        String data = gson.toJson(loginReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestTyped("/user/v1/thirdLogin", data, sha1Sign, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> refreshSecToken(long uid, String deviceId, String secInfo) {
        Gson gson = new Gson();
        final UserSecLoginReqBean updateReqBean = new UserSecLoginReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.deviceId = deviceId;
        updateReqBean.secInfo = secInfo;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequest("/sec/v1/secLogin", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> bindPhone(long uid, String name, String code, String token) {
        Gson gson = new Gson();
        final UserBindPhoneReqBean updateReqBean = new UserBindPhoneReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.phone = name;
        updateReqBean.smsCode = code;
        updateReqBean.token = token;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestCopy("/user/v1/bindPhone", data, sha1Sign);
    }


    @Override
    public Observable<UserResponseRes> authSecToken(long uid, String deviceId, String secToken) {
        Gson gson = new Gson();
        final UserAuthSecTokenReqBean updateReqBean = new UserAuthSecTokenReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.deviceId = deviceId;
        updateReqBean.secToken = secToken;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequest("/sec/v1/authSecToken", data, sha1Sign);
    }


    @Override
    public Observable<UserResponseRes> tokenLogin(long uid, String token) {
        Gson gson = new Gson();
        final TokenLoginReqBean updateReqBean = new TokenLoginReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.devToken = token;
        updateReqBean.deviceId = this.deviceId;
        updateReqBean.model = this.model;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestCopy("/user/v1/tokenLogin", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> updateUserInfo(long uid, String token, String nickName, String faceUrl) {
        Gson gson = new Gson();
        final UserUpdateInfoRequestBean updateReqBean = new UserUpdateInfoRequestBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.token = token;
        updateReqBean.nickName = nickName;
        updateReqBean.faceUrl = faceUrl;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestCopy("/user/v1/updateUserInfo", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> getDevToken(long uid, String token) {
        Gson gson = new Gson();
        final DevTokenReqBean updateReqBean = new DevTokenReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.token = token;

        updateReqBean.deviceId = this.deviceId;
        updateReqBean.model = this.model;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestCopy("/user/v1/getDevToken", data, sha1Sign);
    }

    @Override
    public Observable<UserResponseRes> updateUserCategories(long uid, String token, String sortId) {
        Gson gson = new Gson();
        final UserUpdateIntentCourseRequestBean updateReqBean = new UserUpdateIntentCourseRequestBean();
        fillBaseFields(updateReqBean);
        updateReqBean.uid = uid;
        updateReqBean.token = token;
        updateReqBean.sortId = sortId;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);

        return postSignedRequestCopy("/user/v1/updateUserInfo", data, sha1Sign);
    }

    @Override
    public Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> thirdOpenid, ThirdAddInfoBean thirdAddInfo) {
        Gson gson = new Gson();
        final BindThirdUserReqBean updateReqBean = new BindThirdUserReqBean();
        fillBaseFields(updateReqBean);
        updateReqBean.token = token;
        updateReqBean.uid = uid;
        updateReqBean.thirdOpenid = thirdOpenid;
        updateReqBean.thirdAddInfo = thirdAddInfo;

        String data = gson.toJson(updateReqBean);
        String sha1Sign = Hash.sha1(data + "|" + signKey);
        return postSignedRequestTyped("/user/v1/bindThirdUser", data, sha1Sign, ThirdUserResponse.class);
    }
}
