/*
 * One third-party identity: numeric source, service name and open id, listed in
 * BindThirdUserReqBean.
 */
package com.sylera.user.entity;

public class ThirdOpenIdBean {
    public int source;
    public String srvName;
    public String openId;
}
