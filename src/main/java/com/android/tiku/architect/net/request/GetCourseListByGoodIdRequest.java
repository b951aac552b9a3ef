/*
 * Builds a GET request for the course IDs that belong to a goods item, adding only good_id to the
 * base parameters and taking the URL from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据商品ID获取课程ID
 */
public class GetCourseListByGoodIdRequest extends BaseEduRequest {
    private String goodId;

    public GetCourseListByGoodIdRequest(String good_id) {
        this.goodId = good_id;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseListByGoodIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The ID stays a string from the constructor on, so it is sent without any numeric check.
        params.add(new BasicNameValuePair("good_id", goodId));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
