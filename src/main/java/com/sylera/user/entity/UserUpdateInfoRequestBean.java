/*
 * Shared request fields plus uid, token, nickname and face URL.
 */
package com.sylera.user.entity;

public class UserUpdateInfoRequestBean extends BaseUserRequestBean {
    public long uid;
    public String token;
    public String nickName;
    public String faceUrl;
}
