/*
 * One entry of the openIdList that bindThirdUser sends as JSON.
 */
package com.lorlanex.android.account.entity;

public class ThirdOpenIdBean {
    public String openId;
    public int source;
    public String srvName;
}
