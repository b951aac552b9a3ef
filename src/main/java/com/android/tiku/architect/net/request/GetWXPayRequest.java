/*
 * Extends the pay request for WeChat Pay by appending a wxAppId entry, read from the inherited
 * params map, to the parent's list; if the key is missing, a null value is sent.
 */
package com.android.tiku.architect.net.request;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 微信支付
 */
public class GetWXPayRequest extends GetPayRequest {
    public GetWXPayRequest(Map<String, String> params) {
        super(params);
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> list = super.getParams();
        list.add(new BasicNameValuePair("wxAppId", params.get("wxAppId")));
        return list;
    }
}
