/*
 * Registration request body, serialized by Gson. chid stays 0 and sortID stays null unless the
 * caller supplies them.
 */
package com.sylera.user.entity;

public class UserRegisterReqBean extends BaseUserRequestBean {
    public String phone;
    public String sha1Pwd;
    public String smsCode;
    public String deviceId; //(非必填)
    public String deviceInfo; //(非必填) Android
    public String model;  // 手机型号(非必填)
    public int chid;//渠道ID Integer(非必填)
    public String sortID;//意向科目ID String(非必填)
}
