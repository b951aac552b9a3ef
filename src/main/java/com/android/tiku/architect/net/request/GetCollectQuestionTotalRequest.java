/*
 * Builds a GET request for favorite and wrong-question counts, adding the token and a box_ids
 * string to the base parameters; the URL comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收藏、错题数量
 */
public class GetCollectQuestionTotalRequest extends BaseEduRequest {
    private String token;
    private String boxIds;//题库盒子ID

    public GetCollectQuestionTotalRequest(String token, String boxIds) {
        this.token = token;
        this.boxIds = boxIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCollectQuestionTotalUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // All box IDs travel in one value, so the caller must build the combined string in the
        // form the endpoint reads.
        params.add(new BasicNameValuePair("box_ids", boxIds));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
