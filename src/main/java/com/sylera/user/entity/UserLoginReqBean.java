/*
 * Login request body, serialized by Gson. Password login fills sha1Pwd, while SMS login fills
 * smsCode and smsReg instead.
 */
package com.sylera.user.entity;

public class UserLoginReqBean extends BaseUserRequestBean {
    public String uinfo; //数字 或字符串
    public String sha1Pwd;
    public String deviceId; //(非必填)
    public String deviceInfo; //(非必填) Android
    public String model;  // 手机型号(非必填)
    public String smsCode; //手机验证码(登录时提交)
    public int smsReg; //自动注册时传 = 1
    public int chid;//渠道ID Integer(非必填)
}
