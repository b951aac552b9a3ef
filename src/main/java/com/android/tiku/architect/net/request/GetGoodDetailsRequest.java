/*
 * Requests the details of one goods item by GET, sending its id as "gid" together with the token.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情
 */

public class GetGoodDetailsRequest extends BaseEduRequest {
    private String goodsId;
    private final String token;

    /**
     * goodsId is taken before token, the reverse of the order in which they are sent.
     */
    public GetGoodDetailsRequest(String goodsId, String token) {
        this.goodsId = goodsId;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("gid", goodsId));
        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));

        return valuePairs;
    }


    @Override
    public String getUrl() {
        // Returns a fixed address written in this class instead of one from WebUrl, so WebUrl
        // settings do not affect this request.
        return "https://api.example/mobile/v2/goods/details";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
