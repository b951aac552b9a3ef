/*
 * Shared request fields plus uid, device id and security info.
 */
package com.sylera.user.entity;

public class UserSecLoginReqBean extends BaseUserRequestBean {
    public long uid;
    public String deviceId;
    public String secInfo;
}
