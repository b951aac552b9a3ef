package com.sylera.user;

import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import rx.Observable;

/**
 * 用户接口定义
 */
public interface IUserApi {

    /**
     * Signs in with a third-party account (/user/v1/thirdLogin): the account's source, the
     * service's name and the open id it gave.
     */
    Observable<UserResponseRes> thirdLogin(int source, String srvName, String openId);

    /**
     * Asks for the device token of a signed-in user (/user/v1/getDevToken).
     * @param uid        用户id
     * @param token      用户token
     * @return UserResponseRes
     */
    Observable<UserResponseRes> getDevToken(long uid, String token);

    /**
     * Checks the user's security token on this device (/sec/v1/authSecToken).
     * @param uid        用户id
     * @param deviceId   设备id
     * @param secToken   安全token
     * @return UserResponseRes
     */
    Observable<UserResponseRes> authSecToken(long uid, String deviceId, String secToken);

    /**
     * Binds the phone to the user (/user/v1/bindPhone), with the sms code sent to it and the
     * user's token.
     */
    Observable<UserResponseRes> bindPhone(long uid, String phone, String smsCode, String token);

    /**
     * Asks whether an account has this phone (/user/v1/checkUser).
     * @param phone 手机号
     * @return UserResponseRes
     */
    Observable<UserResponseRes> checkUserExist(String phone);

    /**
     * Sends an sms code (/user/v1/sendSmsCode) to the phone, or, when the phone is empty, to the
     * phone of the user with this id.
     */
    Observable<UserResponseRes> sendSmsCode(String phone, long uid);

    /**
     * Binds third-party accounts to the user (/user/v1/bindThirdUser): the user's token and id,
     * the list of per-app open ids and the additional info bean.
     */
    Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> thirdOpenid, ThirdAddInfoBean thirdAddInfo);

    /**
     * 手机号 和 密码  登录
     *
     * @param phone    手机号
     * @param password 密码
     * @return UserResponseRes
     */
    Observable<UserResponseRes> loginByPassword(String phone, String password);

    /**
     * 手机号 和 验证码  登录
     *
     * @param phone     手机号
     * @param smsCode   验证码
     * @param channel   渠道id (sent when above 0)
     * @return UserResponseRes
     */
    Observable<UserResponseRes> smsLogin(String phone, String smsCode, int channel);

    /**
     * Registers a new account using the password, phone and sms code, tagged with the category
     * (sent unless -1) and the channel (sent when above 0).
     */
    Observable<UserResponseRes> registerUser(String pwd, String phone, String smsCode, int sortId, int channel);

    /**
     * 手机号 和 密码  登录, at once on this thread; gives the raw response.
     *
     * @param phone    手机号
     * @param password 密码
     * @return 响应体
     */
    Response loginSync(String phone, String password) throws IOException;

    /**
     * Signs in again with the user's id and token (/user/v1/tokenLogin).
     */
    Observable<UserResponseRes> tokenLogin(long uid, String token);

    /**
     * Asks for a new security token for this device (/sec/v1/secLogin) with its security info.
     */
    Observable<UserResponseRes> refreshSecToken(long uid, String deviceId, String secInfo);

    /**
     * Saves the user's nick name and face url (/user/v1/updateUserInfo).
     */
    Observable<UserResponseRes> updateUserInfo(long uid, String token, String nickName, String faceUrl);

    /**
     * Reports the app's channel when the app is activated (/user/v1/appActivate).
     * @param appChannel 渠道
     * @return UserBaseRes
     */
    Observable<UserBaseRes> uploadChannel(String appChannel);

    /**
     * Saves the user's chosen categories (/user/v1/updateUserInfo, field sortId).
     * @param uid
     * @param token
     * @param sortId 类别
     * @return UserResponseRes
     */
    Observable<UserResponseRes> updateUserCategories(long uid, String token, String sortId);

}
