/*
 * Builds a GET request for one course's details, sending platform, token and the course ID on top
 * of the base parameters; the URL comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取课程详情
 */
public class GetCourseDetailRequest extends BaseEduRequest {
    private String token;
    private int cid; // 课程ID

    public GetCourseDetailRequest(String token, int cid) {
        this.token = token;
        this.cid = cid;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseDetailUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // Concatenating with "" turns the int ID into text, so 307 becomes "307", the same result
        // String.valueOf gives.
        params.add(new BasicNameValuePair("cid", cid + ""));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
