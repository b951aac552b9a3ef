/*
 * Wraps the WeChat open SDK. The constructor creates the API for appId and registers the app, and
 * pay copies the server-signed fields into a PayReq before sending it.
 */
package com.lorlanex.android.platform.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands a signed WeChat Pay request to the WeChat app; its answer comes to the app's pay entry screen. */
public class WXPay {
    private final IWXAPI api;
    private final String appId;

    public WXPay(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /** False when WeChat is not installed or did not take the request. */
    public boolean pay(WXPayReq req) {
        PayReq payReq = new PayReq();
        // appId comes from the constructor, not from req.appid.
        payReq.appId = appId;
        payReq.partnerId = req.partnerid;
        payReq.prepayId = req.prepayid;
        payReq.nonceStr = req.noncestr;
        payReq.timeStamp = req.timestamp;
        payReq.packageValue = req.packageValue;
        payReq.sign = req.sign;
        // The install check runs first, so sendReq is not tried without WeChat.
        return api.isWXAppInstalled() && api.sendReq(payReq);
    }
}
