/*
 * Every getter reads the stored User anew, so a change through saveUser or logout is seen on the
 * next call. With no user the text getters give "" and getUserId gives 0.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.common.base.AbsApp;

/**
 * The signed-in user of the app: the one the account module's UserStore keeps, which its sign-in
 * screens save. Someone is signed in when a user with a passport is stored. The members without a
 * context use the application's.
 */
public class UserHelper {
    public static User getUser(Context context) {
        // The context is not used; UserStore holds the user itself.
        return UserStore.getInstance().getUser();
    }

    public static User getUser() {
        return getUser(AbsApp.getApp());
    }

    public static void saveUser(Context context, User user) {
        UserStore.getInstance().saveUser(context, user);
    }

    public static void logout(Context context) {
        UserStore.getInstance().clearUser(context);
        // the stored boxes are the signed-out user's: the next user's Me tab asks for its own
        QuestionBoxStorage.getInstance().clearAll();
    }

    public static boolean isLogined(Context context) {
        User user = getUser(context);
        // A stored user without a passport counts as signed out, while getUserId still returns
        // that user's id.
        return user != null && !TextUtils.isEmpty(user.getPassport());
    }

    public static boolean isLogined() {
        return isLogined(AbsApp.getApp());
    }

    /** 0 when nobody is signed in. */
    public static Integer getUserId(Context context) {
        User user = getUser(context);
        // The long id is narrowed to int and boxed; an id over the int range keeps only its low 32
        // bits.
        return user == null ? 0 : (int) user.getId();
    }

    public static Integer getUserId() {
        return getUserId(AbsApp.getApp());
    }

    /** The passport (session token) of the signed-in user, "" when nobody is. */
    public static String getUserPassport(Context context) {
        User user = getUser(context);
        // Both a missing user and a null passport give "", so callers can test with isEmpty alone.
        return user == null || user.getPassport() == null ? "" : user.getPassport();
    }

    /** The value the question servers take as the user's authorization: the passport. */
    public static String getAuthorization() {
        return getUserPassport(AbsApp.getApp());
    }

    public static String getUserSecInfo() {
        User user = getUser();
        // secToken is returned as stored, so a user without one gives null, not "".
        return user == null ? "" : user.secToken;
    }

    public static String getUsername() {
        User user = getUser();
        return user == null ? "" : user.getName();
    }

    public static String getNickname() {
        User user = getUser();
        return user == null ? "" : user.getNickName();
    }
}
