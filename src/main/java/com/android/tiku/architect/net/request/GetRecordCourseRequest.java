/*
 * Requests the recorded courses for the caller's token with GET, adding a fixed android platform
 * tag to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取录播课程
 */
public class GetRecordCourseRequest extends BaseEduRequest {
    private String token;

    public GetRecordCourseRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getRecordCourseUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        // The token is used as passed; this request does not read the stored user passport.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
