/*
 * Shared request fields plus uid, device id and security token.
 */
package com.sylera.user.entity;

public class UserAuthSecTokenReqBean extends BaseUserRequestBean {
    public long uid;
    public String deviceId;
    public String secToken;
}
