/*
 * SMS request body: phone or uid, signed by sigKey over smsTime.
 */
package com.sylera.user.entity;

public class UserSendSmsCodeReqBean extends BaseUserRequestBean {
    public String phone;//手机号码(非必填)
    public long uid;//用户ID
    public long smsTime;
    public String sigKey;

}
