/*
 * Converts between this package's User and the account User stored by the program's account
 * helper. getUser maps the stored user into the older form, and saveUser maps it back and writes
 * it through. Id, passport and sign-in status are read straight from the account helper.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.model.User;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.sylera.user.response.UserResponseRes;

/**
 * The signed-in user in the older generation's form: read from and saved to the program's
 * signed-in user (com.lorlanex.android.tiku.utils.UserHelper), so both generations see one user.
 * The last sign-in time, which only the older form has, is kept in the preferences.
 */
public class UserHelper {
    private static final String LAST_LOGIN_TIME = "architect_last_login_time";

    public static User getUser(Context context) {
        com.lorlanex.android.account.entity.User u = com.lorlanex.android.tiku.utils.UserHelper.getUser(context);
        if (u == null) {
            return null;
        }
        // Fields that only the older form has are filled with null or false, and the account id is
        // narrowed to int.
        User user = new User((int) u.getId(), u.getName(), u.getPassport(), null, u.getFace(), null, false, null,
                u.isMobileVerified(), u.getMob(), u.getNickName(), null);
        user.secToken = u.secToken;
        // Gives 0 when no sign-in time has been saved.
        user.lastLoginTime = (Long) SpUtils.get(context, LAST_LOGIN_TIME, 0L);
        return user;
    }

    public static void saveUser(Context context, User user) {
        com.lorlanex.android.account.entity.User old = com.lorlanex.android.tiku.utils.UserHelper.getUser(context);
        com.lorlanex.android.account.entity.User u = new com.lorlanex.android.account.entity.User();
        // A null Id is saved as 0.
        u.setId(user.Id == null ? 0 : user.Id);
        u.setName(user.Name);
        u.setNickName(user.nickName);
        u.setPassport(user.Passport);
        u.setFace(user.Face);
        u.setMob(user.mob);
        u.setMobileVerified(user.IsMobileVerified);
        u.secToken = user.secToken;
        // The account's sec value has no counterpart in User, so it is carried over from the
        // stored user, but only when the ids match; a different user gets null.
        u.sec = old != null && old.getId() == u.getId() ? old.sec : null;
        com.lorlanex.android.tiku.utils.UserHelper.saveUser(context, u);
        // A null time leaves the stored time as it was.
        if (user.lastLoginTime != null) {
            SpUtils.put(context, LAST_LOGIN_TIME, user.lastLoginTime);
        }
    }

    /** The user a sign-in reply names; the passport is the reply's token. */
    public static User convertUserResponseToUser(UserResponseRes.UserInfo info) {
        // The mobile-verified flag is true whenever the reply has a non-empty mobile number.
        User user = new User((int) info.uid, info.name, info.token, null, info.faceUrl, null, false, null, !TextUtils.isEmpty(info.mobile), info.mobile, info.nickName, null);
        user.secToken = info.secToken;
        return user;
    }

    /**
     * These three getters read straight from the account helper, so they return what saveUser last
     * wrote.
     */
    public static Integer getUserId(Context context) {
        return com.lorlanex.android.tiku.utils.UserHelper.getUserId(context);
    }

    public static String getUserPassport(Context context) {
        return com.lorlanex.android.tiku.utils.UserHelper.getUserPassport(context);
    }

    public static boolean isLogined(Context context) {
        return com.lorlanex.android.tiku.utils.UserHelper.isLogined(context);
    }
}
