/*
 * Every call goes through post. It pairs up its keyValues arguments into a form map, sends the map
 * to one generic Retrofit endpoint whose path is joined onto the base address, and maps the raw
 * body to the requested class with Gson. Results are cold RxJava Observables, so nothing is sent
 * until something subscribes. The blocking variants subscribe and wait on the calling thread, and
 * user is the shortcut for the many calls whose reply is a UserResponseRes.
 */
package com.lorlanex.android.account.repo;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.response.GetMobileRes;
import com.lorlanex.android.account.response.RegisterRes;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserNameVerifyRes;
import com.lorlanex.android.account.response.UserResponseRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The user service over HTTP: each call posts its fields as a form and reads the JSON reply
 * {rCode, rMsg, data}.
 */
public class UserApiImpl implements IUserApi {
    /**
     * Used unless the system property app.server is set; Retrofit requires a base address that
     * ends with a slash.
     */
    static final String BASE_URL = "https://user-api.example/";

    interface UserService {
        /**
         * One endpoint for every call: encoded = true keeps the slashes in the path, so
         * user/v1/login resolves as nested segments under the base address.
         */
        @FormUrlEncoded
        @POST("{path}")
        Observable<ResponseBody> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> fields);
    }

    private final UserService service;
    /**
     * post uses this one instance both to encode nested fields and to decode replies.
     */
    private final Gson gson = new Gson();

    public UserApiImpl() {
        // When set, the property replaces the whole base address, unlike FeedbackController, which
        // swaps only the host.
        this(System.getProperty("app.server", BASE_URL));
    }

    UserApiImpl(String baseUrl) {
        // No converter is added, so the interface can only return ResponseBody and post does the
        // decoding; the RxJava adapter turns each call into an Observable.
        service = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(UserService.class);
    }

    private <T> Observable<T> post(String path, Class<T> type, Object... keyValues) {
        Map<String, String> fields = new HashMap<>();
        // Reads the arguments as key and value pairs, and a trailing key without a value is
        // dropped. Example: (a, 1, b, null, c) sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value leaves the key out entirely, rather than sending an empty field.
            if (keyValues[i + 1] != null) {
                Object v = keyValues[i + 1];
                // Strings, numbers and booleans go as their plain text, so uid 42 becomes 42.
                // Anything else, such as a list or a bean, goes as its Gson JSON. Every key must
                // be a String, or the cast throws.
                fields.put((String) keyValues[i], v instanceof String || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : gson.toJson(v));
            }
        }
        // Runs on each reply body; the adapter delivers a failed HTTP status as an error, so such
        // a reply never reaches this map.
        return service.post(path, fields).map(body -> {
            try {
                // A reply that does not fit the class makes fromJson throw, and the Observable
                // delivers that as an error.
                return gson.fromJson(body.charStream(), type);
            } finally {
                // Closed in finally, so the body is released even when parsing throws.
                body.close();
            }
        });
    }

    private Observable<UserResponseRes> user(String path, Object... keyValues) {
        return post(path, UserResponseRes.class, keyValues);
    }

    @Override
    public Observable<UserResponseRes> login(String username, String password) {
        // Password sign-in: the user name goes in the uinfo field.
        return user("user/v1/login", "uinfo", username, "password", password);
    }

    /** Sign-in with an SMS code (a new phone number is registered). */
    @Override
    public Observable<UserResponseRes> login(String username, String verifyCode, String intentIdString, boolean forceUpdate) {
        // intentIds is sent only when it is not null; forceUpdate does not enter the request.
        return user("user/v1/login", "uinfo", username, "smsCode", verifyCode, "smsReg", "1", "intentIds", intentIdString);
    }

    @Override
    public Observable<UserResponseRes> login(String username, String password, boolean rememberMe) {
        // rememberMe changes nothing in the request.
        return login(username, password);
    }

    @Override
    public UserResponseRes getLoginResponse(String username, String password) throws Exception {
        // Blocks the calling thread until the first reply; an error from the Observable is thrown
        // from here.
        return login(username, password).toBlocking().first();
    }

    @Override
    public Observable<UserResponseRes> getDevToken(long uid, String devToken) {
        return user("user/v1/getDevToken", "uid", uid, "devToken", devToken);
    }

    @Override
    public Observable<UserResponseRes> isUserExist(String mob) {
        return user("user/v1/checkUser", "phone", mob);
    }

    @Override
    public Observable<UserResponseRes> smsVerify(String mobile, long uid, String type) {
        // uid 0 or below becomes null and drops the field, so such a request carries only phone
        // and type.
        return user("user/v1/sendSmsCode", "phone", mobile, "uid", uid > 0 ? uid : null, "type", type);
    }

    @Override
    public Observable<UserNameVerifyRes> usernameVerify(String verifyInfo) {
        // Same path as isUserExist, but the field is named username and the reply has a different
        // type.
        return post("user/v1/checkUser", UserNameVerifyRes.class, "username", verifyInfo);
    }

    @Override
    public Observable<RegisterRes> register(String username, String password, String email, String mobile, String nickname, String trackInfo) {
        // Fields left null, such as an absent email, are not sent.
        return post("user/v1/register", RegisterRes.class, "username", username, "password", password, "email", email,
                "phone", mobile, "nickName", nickname, "trackInfo", trackInfo);
    }

    @Override
    public Observable<UserResponseRes> phoneRegister(String mobile, String verifyCode, String password, String trackInfo) {
        // Same path as register, but with smsCode and typed as a UserResponseRes reply.
        return user("user/v1/register", "phone", mobile, "smsCode", verifyCode, "password", password, "trackInfo", trackInfo);
    }

    @Override
    public String genTrackInfo() {
        return "";
    }

    @Override
    public Observable<UserResponseRes> getAuthSecLoginToken(long uid, String token, String autologinIp) {
        // Same path as getUserSecToken, but this one sends token and ip instead of did and
        // secToken.
        return user("sec/v1/authSecToken", "uid", uid, "token", token, "ip", autologinIp);
    }

    @Override
    public Observable<UserResponseRes> getUserSecLoginTokenRx(long uid, String token, String autologinIp) {
        return user("sec/v1/secLogin", "uid", uid, "token", token, "ip", autologinIp);
    }

    @Override
    public UserResponseRes getUserSecLoginToken(long uid, String token, String autologinIp) throws Exception {
        // The blocking form of getUserSecLoginTokenRx; it waits on the calling thread and throws
        // any error.
        return getUserSecLoginTokenRx(uid, token, autologinIp).toBlocking().first();
    }

    @Override
    public Observable<UserResponseRes> getUserSecToken(int uid, String did, String secToken) {
        // uid is an int here, while the other calls take a long; either way it is sent as its
        // text.
        return user("sec/v1/authSecToken", "uid", uid, "did", did, "secToken", secToken);
    }

    @Override
    public Observable<GetMobileRes> getMobile(String source) {
        return post("user/v1/getMobile", GetMobileRes.class, "source", source);
    }

    @Override
    public Observable<UserResponseRes> mobileLogin(String token, String uid) {
        // uid arrives as a String and is sent as it is.
        return user("user/v1/mobileLogin", "mobileToken", token, "uid", uid);
    }

    @Override
    public Observable<UserResponseRes> authSmsCode(long uid, String smsCode) {
        return user("user/v1/authSmsCode", "uid", uid, "smsCode", smsCode);
    }

    @Override
    public Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIdList, ThirdAddInfoBean addInfoBean) {
        // openIdList goes as a JSON array of ThirdOpenIdBean objects and addInfo as a JSON object,
        // each as one text field in the form.
        return post("user/v1/bindThirdUser", ThirdUserResponse.class, "token", token, "uid", uid, "openIdList", openIdList, "addInfo", addInfoBean);
    }

    @Override
    public Observable<UserInfoBeanResponse> getUserInfo(String token, long uid, int queryInfoType) {
        // queryInfoType is sent as the type field.
        return post("user/v1/getUserInfo", UserInfoBeanResponse.class, "token", token, "uid", uid, "type", queryInfoType);
    }

    @Override
    public Observable<ThirdUserInfoArrayRes> getThirdUserInfo(String token, long uid, int source) {
        return post("user/v1/getThirdUserInfo", ThirdUserInfoArrayRes.class, "token", token, "uid", uid, "source", source);
    }

    @Override
    public Observable<UserBaseRes> unbindThirdUserInfo(int source, String openId, String phone, String verifyCode, long uid) {
        // verifyCode is sent as smsCode; uid is always included, 0 as well.
        return post("user/v1/unbindThirdUser", UserBaseRes.class, "source", source, "openId", openId, "phone", phone,
                "smsCode", verifyCode, "uid", uid);
    }

    @Override
    public Observable<UserResponseRes> thirdLogin(int source, String openId, String unionId) {
        // A null unionId or openId is left out of the form.
        return user("user/v1/thirdLogin", "source", source, "openId", openId, "unionId", unionId);
    }

    @Override
    public Observable<UserBaseRes> appActivate(String trackInfo) {
        return post("user/v1/appActivate", UserBaseRes.class, "trackInfo", trackInfo);
    }

    @Override
    public Observable<UserResponseRes> bindPhone(long uid, String phone, String verifyCode, String mobileToken) {
        // mobileToken goes in the token field, and a null leaves it out.
        return user("user/v1/bindPhone", "uid", uid, "phone", phone, "smsCode", verifyCode, "token", mobileToken);
    }

    @Override
    public Observable<UserResponseRes> isMobileEngaged(String mobile) {
        // Reuses checkUser, with the same request and reply.
        return isUserExist(mobile);
    }

    @Override
    public Observable<UserResponseRes> tokenLogin(long uid, String token) {
        return user("user/v1/tokenLogin", "uid", uid, "token", token);
    }

    @Override
    public Observable<UserResponseRes> updateUserHeader(long uid, String token, String avatarPath) {
        // avatarPath is sent as faceUrl as given; no file is uploaded.
        return user("user/v1/updateUserInfo", "uid", uid, "token", token, "faceUrl", avatarPath);
    }

    @Override
    public Observable<UserResponseRes> updateUserNickName(long uid, String token, String nickName) {
        // Sends nickName as a named field, while updateUserIntentCourse uses the generic key and
        // value form on the same path.
        return user("user/v1/updateUserInfo", "uid", uid, "token", token, "nickName", nickName);
    }

    @Override
    public Observable<UserResponseRes> updateUserIntentCourse(long uid, String token, String intentIds) {
        // Sends key intentIds with the ids as its value.
        return updateUserInfo(uid, token, "intentIds", intentIds);
    }

    @Override
    public Observable<UserResponseRes> updateUserInfo(long uid, String token, String key, String value) {
        // A null value leaves out the value field but still sends the key.
        return user("user/v1/updateUserInfo", "uid", uid, "token", token, "key", key, "value", value);
    }

    /** Callers pass the SMS code and then the new password. */
    @Override
    public Observable<UserResponseRes> resetPassword(long uid, String smsCode, String newPassword) {
        // newPassword is sent in the password field.
        return user("user/v1/resetPassword", "uid", uid, "smsCode", smsCode, "password", newPassword);
    }
}
