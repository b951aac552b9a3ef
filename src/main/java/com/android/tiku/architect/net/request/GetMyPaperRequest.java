/*
 * Builds a GET request for the user's own mock exams, made of the WebUrl address plus a fixed
 * platform value and the token.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取我的模考
 * GetMyPaperRequest
 *
 */
public class GetMyPaperRequest extends BaseEduRequest {

    private String token;

    /**
     * The token is the only input, so no box or paging values are sent.
     */
    public GetMyPaperRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getMyPaperUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // The platform is the constant "android" and is added before the token.
        param.add(new BasicNameValuePair("platform", "android"));
        param.add(new BasicNameValuePair("zaltenex_token", token));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
