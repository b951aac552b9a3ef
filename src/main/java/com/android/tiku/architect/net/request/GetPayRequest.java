/*
 * Builds a GET request for third-party payment data from an options map, sending the token,
 * orderCode and chId to a fixed cart address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取支付信息
 * GetPayRequest
 *
 */
public class GetPayRequest extends BaseEduRequest {
    /**
     * The field is protected and holds the caller's map by reference, so subclasses and later map
     * changes affect what is sent.
     */
    protected Map<String,String> params;

    public GetPayRequest(Map<String, String> options) {
        this.params = options;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // A new list is started here instead of calling super.getParams(), so none of the base
        // class's parameters are sent, only these three pairs.
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("zaltenex_token",params.get("token")));
        param.add(new BasicNameValuePair("orderCode",params.get("orderCode")));
        param.add(new BasicNameValuePair("chId",params.get("chId")));
        return param;
    }

    @Override
    public String getUrl() {
        // This fixed address is used instead of WebUrl. The system property "app.server" (a test's
        // local server) replaces the host.
        return System.getProperty("app.server", "https://mapp.school.example/") + "qbox/android/cart/thirdPay";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
