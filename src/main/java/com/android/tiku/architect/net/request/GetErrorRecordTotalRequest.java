/*
 * Fetches the total count of wrong-question records with a GET to the WebUrl address, sending the
 * token and the box ids after the base pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取错题集的总数
 */
public class GetErrorRecordTotalRequest extends BaseEduRequest {

    private String token;
    /**
     * All ids are passed as one string under box_ids, so the caller must join several ids before
     * calling the constructor.
     */
    private String boxIds;

    public GetErrorRecordTotalRequest(String token, String boxIds) {
        this.token = token;
        this.boxIds = boxIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getErrorRecordTotalUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("box_ids", boxIds));
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
