/*
 * Immutable holder for the eight strings of a WeChat payment order. The constructor sets every
 * field once, and each getter returns its field unchanged. Nothing is validated, so null or empty
 * values pass straight through.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * A WeChat payment order as the server signed it.
 */
public class WxPayInfo {

    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String packageValue;
    private final String sign;
    private final String extData;

    /**
     * The arguments follow the field order. All eight are Strings, so passing two of them in the
     * wrong order still compiles and is only noticed when the payment fails.
     */
    public WxPayInfo(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                     String packageValue, String sign, String extData) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.packageValue = packageValue;
        this.sign = sign;
        this.extData = extData;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
