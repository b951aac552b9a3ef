/*
 * Third-party login request body, serialized by Gson; it has no deviceInfo field.
 */
package com.sylera.user.entity;

public class UserThirdLoginReqBean extends BaseUserRequestBean {
    public int source;
    public String srvName;
    public String openId;
    public String deviceId; //(非必填)
    public String model;  // 手机型号(非必填)
}
