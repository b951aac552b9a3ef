/*
 * Builds a GET request for courses by ID, sending the course_ids string and an is_show flag on top
 * of the base parameters; the URL comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取课程列表
 */
public class GetCourseForHotVideoRequest extends BaseEduRequest {
    private String courseIds; //课程ID
    private int isShow;

    public GetCourseForHotVideoRequest(String courseIds, int isShow) {
        this.courseIds = courseIds;
        this.isShow = isShow;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseForHotVideoUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("course_ids", courseIds));
        // isShow is an int sent as its decimal text, so any value, not only 0 or 1, passes through
        // unchanged.
        params.add(new BasicNameValuePair("is_show", String.valueOf(isShow)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
