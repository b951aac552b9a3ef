/*
 * Fetches the intent course categories for a named group by GET from the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 意向课程分类
 */
public class GetIntentCourseCategoryRequest extends BaseEduRequest {
    private String groupName;

    public GetIntentCourseCategoryRequest(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getIntentCourseCategoryUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        // platform is fixed to "android"; group_name is sent exactly as the caller gave it, with
        // no empty check.
        valuePairs.add(new BasicNameValuePair("platform", "android"));
        valuePairs.add(new BasicNameValuePair("group_name", groupName));

        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
