/*
 * Common fields inherited by the user-service request beans: app, platform, organization, version,
 * sequence and time.
 */
package com.sylera.user.entity;

/**
 * Fields every signed request of the user service carries; filled in before the bean is turned to JSON.
 */
public class BaseUserRequestBean {
    public String appid;
    public String platform;
    public Long orgid;
    public String appVer;
    public long reqSeq;
    public long uTime;
}
