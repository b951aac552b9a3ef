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
     * Looks up a user by a lookup kind plus a key and value pair; which type values are accepted
     * is decided by the implementation.
     */
    Observable<UserResponseRes> loadUserInfoByType(int type, String key, String value);

    /**
     * 通过用户id获取用户信息
     * @param uid        用户id
     * @param appidCode  app标识
     * @return UserResponseRes
     */
    Observable<UserResponseRes> queryUserByUid(long uid, String appidCode);

    /**
     * 获取用户信息
     * @param uid        用户id
     * @param userToken  用户token
     * @param appidCode  app标识
     * @return UserResponseRes
     */
    Observable<UserResponseRes> queryUserByUidAndToken(long uid, String userToken, String appidCode);

    /**
     * Same as queryUserByUidAndToken, with an extra extras string sent along.
     */
    Observable<UserResponseRes> queryUserWithExtras(long uid, String userToken, String appidCode, String extras);

    /**
     * 获取用户信息
     * @param userToken 用户token
     * @return UserResponseRes
     */
    Observable<UserResponseRes> fetchUserByName(String userToken);

    Observable<UserResponseRes> fetchUserByNameAndId(String uid, long userToken);

    /**
     * Signs in through a third-party account, identified by its unionId, with the list of per-app
     * open ids and the additional info bean.
     */
    Observable<ThirdUserResponse> thirdPartyLogin(String unionId, long fromApp, List<ThirdOpenIdBean> mobarkAppids, ThirdAddInfoBean addInfo);

    /**
     * 手机号 和 密码  登录
     *
     * @param phone    手机号
     * @param password 密码
     * @return UserResponseRes
     */
    Observable<UserResponseRes> loginByPassword(String phone, String password);

    /**
     * 手机号 和 密码  登录
     *
     * @param phone     手机号
     * @param password  密码
     * @param loginType 登录类型
     * @return UserResponseRes
     */
    Observable<UserResponseRes> loginWithType(String phone, String password, int loginType);

    /**
     * Registers a new account using the phone, password and captcha, tagged with the app and
     * client ids.
     */
    Observable<UserResponseRes> registerUser(String phone, String pwd, String captcha, int appId, int clientId);

    /**
     * 文件下载, 会返回一个响应体
     *
     * @param url      下载地址
     * @param savePath 存储路径
     * @return 响应体
     */
    Response downloadFile(String url, String savePath) throws IOException;

    /**
     * The updateUser overloads return the refreshed user in a UserResponseRes.
     */
    Observable<UserResponseRes> updateUser(long uid, String uidToken);

    /**
     * Update keyed by uid and phone, with the change described by the query string.
     */
    Observable<UserResponseRes> updateUserByField(long uid, String phone, String query);

    Observable<UserResponseRes> updateUserWithExtras(long uid, String phone, String query, String extras);

    /**
     * @param query query字段
     * @return UserBaseRes
     */
    Observable<UserBaseRes> fetchUserBase(String query);

    /**
     * 绑定手机号
     * @param uid
     * @param phone
     * @param captcha 验证码
     * @return UserResponseRes
     */
    Observable<UserResponseRes> bindPhone(long uid, String phone, String captcha);

}
