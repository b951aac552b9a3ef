/*
 * Builds a GET request for a question box's practice ranking, adding the box ID, the entry count
 * num and the token to the base parameters, with the URL taken from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取刷题排行榜
 */
public class GetBrushRankListReqeuest extends BaseEduRequest {

    public long boxId;
    public int num;
    public String token;

    public GetBrushRankListReqeuest(long boxId, int num, String token) {
        this.boxId = boxId;
        this.num = num;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBrushRankListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // num is sent as decimal text; getParams passes zero or negative values through unchanged,
        // so 0 becomes "0".
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
