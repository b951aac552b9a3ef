/*
 * Builds a GET request for the user's permissions on a set of courses, sending the token and the
 * course id string to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取权限
 */
public class GetPermissionByCourseidsRequest extends BaseEduRequest {

    private String token;
    private String courseIds;


    public GetPermissionByCourseidsRequest(String token, String courseIds) {
        this.token = token;
        this.courseIds = courseIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPermissionByCourseIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token",token));
        // courseIds is sent under "course_ids" as one string, as the caller formed it, and a null
        // value gives a pair with a null value.
        param.add(new BasicNameValuePair("course_ids",courseIds));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
