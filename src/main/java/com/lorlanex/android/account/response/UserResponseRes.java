/*
 * Sign-in reply whose data block is turned into a User by UserInfoUtils.toUser and whose token is
 * stored by LoginResultHandleDelegate. A reply counts as a sign-in only when rCode is 0, data is
 * present and msginfo is null.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.MsgInfo;

/**
 * Reply of the sign-in calls: the signed-in user and their tokens.
 */
public class UserResponseRes extends UserBaseRes {
    /**
     * Null data is treated as a failed sign-in by LoginResultHandleDelegate, even when rCode is 0.
     */
    public UserInfo data;

    public static class UserInfo {
        public long uid;
        public String name;
        public String nickName;
        public String mobile;
        public String faceUrl;
        /**
         * Saved on its own through AccountPrefUtils.saveToken after a successful sign-in.
         */
        public String token;
        public String passport;
        public String secToken;
        /** Whether this sign-in registered a new account. */
        public boolean loginReg;
        /** A message the server sends instead of signing in (e.g. the account is kicked off). */
        public MsgInfo msginfo;
    }
}
