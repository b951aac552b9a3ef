/*
 * Declares the account service calls the app makes: login variants, SMS verification,
 * registration, session tokens, third-party account binding and profile updates. Most calls return
 * an RxJava Observable of a response type and leave threading to the caller. getLoginResponse and
 * getUserSecLoginToken instead return the response directly and declare Exception, and
 * genTrackInfo returns a plain String.
 */
package com.lorlanex.android.account.repo;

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

import java.util.List;

import rx.Observable;

public interface IUserApi {
    /**
     * The three login overloads share the username and password pair; the longer forms add either
     * an intent id string with a force-update flag, or a remember-me flag.
     */
    Observable<UserResponseRes> login(String username, String password);

    Observable<UserResponseRes> login(String username, String password, String intentIdString, boolean forceUpdate);

    Observable<UserResponseRes> login(String username, String password, boolean rememberMe);

    /**
     * Returns the response itself rather than an Observable, so callers handle the declared
     * Exception.
     */
    UserResponseRes getLoginResponse(String username, String password) throws Exception;

    Observable<UserResponseRes> getDevToken(long uid, String devToken);

    Observable<UserResponseRes> isUserExist(String mob);

    /**
     * Used by GetVerifyCodePresenter to request a code; the bind-phone screen passes uid 0 and
     * type "bindphone".
     */
    Observable<UserResponseRes> smsVerify(String mobile, long uid, String type);

    Observable<UserNameVerifyRes> usernameVerify(String verifyInfo);

    Observable<RegisterRes> register(String username, String password,
                                     String email, String mobile,
                                     String nickname, String trackInfo);

    Observable<UserResponseRes> phoneRegister(String mobile, String verifyCode, String password, String trackInfo);

    String genTrackInfo();

    Observable<UserResponseRes> getAuthSecLoginToken(long uid, String token, String autologinIp);

    Observable<UserResponseRes> getUserSecLoginTokenRx(long uid, String token, String autologinIp);

    UserResponseRes getUserSecLoginToken(long uid, String token, String autologinIp) throws Exception;

    /**
     * Unlike the other uid parameters, uid here is an int, and a device id and an existing secure
     * token are passed with it.
     */
    Observable<UserResponseRes> getUserSecToken(int uid, String did, String secToken);

    Observable<GetMobileRes> getMobile(String source);

    Observable<UserResponseRes> mobileLogin(String token, String uid);

    Observable<UserResponseRes> authSmsCode(long uid, String smsCode);

    /**
     * Links third-party identities to the account given by token and uid; the bind-phone screen
     * sends two ThirdOpenIdBean entries plus a nickname and avatar in ThirdAddInfoBean.
     */
    Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIdList,
                                                ThirdAddInfoBean addInfoBean);

    Observable<UserInfoBeanResponse> getUserInfo(String token, long uid, int queryInfoType);

    Observable<ThirdUserInfoArrayRes> getThirdUserInfo(String token, long uid,
                                                       int source);

    Observable<UserBaseRes> unbindThirdUserInfo(int source,
                                                          String openId, String phone,
                                                          String verifyCode, long uid);

    Observable<UserResponseRes> thirdLogin(int source, String openId, String unionId);

    Observable<UserBaseRes> appActivate(String trackInfo);

    Observable<UserResponseRes> bindPhone(long uid, String phone, String verifyCode, String mobileToken);

    Observable<UserResponseRes> isMobileEngaged(String mobile);

    Observable<UserResponseRes> tokenLogin(long uid, String token);


    Observable<UserResponseRes> updateUserHeader(long uid, String token, String avatarPath);

    Observable<UserResponseRes> updateUserNickName(long uid, String token, String nickName);

    Observable<UserResponseRes> updateUserIntentCourse(long uid, String token, String intentIds);

    /**
     * The profile field to change is named by key, and its new value is given as a string.
     */
    Observable<UserResponseRes> updateUserInfo(long uid, String token, String key, String value);

    Observable<UserResponseRes> resetPassword(long uid, String password, String token);
}
