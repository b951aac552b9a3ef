/*
 * Shared request fields plus app channel and device id.
 */
package com.sylera.user.entity;

public class UserAppActivateReqBean extends BaseUserRequestBean {
    public String appChannel;
    public String deviceId;
}
