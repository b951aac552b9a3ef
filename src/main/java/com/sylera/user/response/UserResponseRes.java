/*
 * A reply that adds, under data, the user's ids, profile, three tokens, a kick flag and an
 * optional message to the shared code and message.
 */
package com.sylera.user.response;

import com.sylera.user.entity.MsgInfo;

/**
 * Reply of the sign-in calls: the signed-in user and their tokens.
 */
public class UserResponseRes extends UserBaseRes {
    /**
     * Null unless filled in, so check it before reading any of its fields.
     */
    public UserInfo data;

    public static class UserInfo {
        public long uid;
        public String name;
        public String nickName;
        public String mobile;
        public String faceUrl;
        public String token;
        public String devToken;
        public String secToken;
        /** 1 when this device has been signed out by a sign-in elsewhere. */
        public int doKick;
        /** A message the server sends instead of signing in. */
        public MsgInfo msginfo;
    }
}
