/*
 * Copies a sign-in reply's user fields into a new User and touches nothing else.
 */
package com.lorlanex.android.account.util;

import android.text.TextUtils;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;

public class UserInfoUtils {

    /** The user a sign-in reply names; the passport is the reply's token. */
    public static User toUser(UserResponseRes.UserInfo info) {
        User user = new User();
        user.setId(info.uid);
        user.setName(info.name);
        user.setNickName(info.nickName);
        user.setMob(info.mobile);
        // A null or empty mobile leaves the user unverified.
        user.setMobileVerified(!TextUtils.isEmpty(info.mobile));
        user.setFace(info.faceUrl);
        // A non-empty passport wins; when it is null or empty, the token is used instead.
        user.setPassport(!TextUtils.isEmpty(info.passport) ? info.passport : info.token);
        user.secToken = info.secToken;
        return user;
    }
}
