/*
 * Builds a GET request for course details, adding token and course ID to the base parameters.
 * Unlike GetCourseDetailRequest, it takes the ID as a string, sends no platform value and uses a
 * fixed address instead of WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程详情
 */
public class GetCoursesDetailsForRequest  extends BaseEduRequest {
    private String token;
    private String cid;

    public GetCoursesDetailsForRequest(String token,String cid) {
       this.token=token;
        this.cid=cid;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("cid", cid));
        return params;
    }

    @Override
    public String getUrl() {
        return "https://exam-api.example/mobile/v2/courses/details";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
