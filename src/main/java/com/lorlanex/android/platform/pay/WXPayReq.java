/*
 * Lowercase fields that WXPay.pay copies into PayReq; the app id comes from WXPay itself.
 */
package com.lorlanex.android.platform.pay;

/** A WeChat Pay request as the server signs it: the fields of the SDK's PayReq. */
public class WXPayReq {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
}
