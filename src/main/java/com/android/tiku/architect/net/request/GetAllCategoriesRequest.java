/*
 * Builds a GET request for all categories of a named exam, adding a fixed org_id and the group
 * name to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取指定考试的所有分类
 */
public class GetAllCategoriesRequest extends BaseEduRequest {
    private String groupName;//考试名称

    public GetAllCategoriesRequest(String groupName){
        this.groupName = groupName;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAllCategoriesUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("org_id", "1"));
        // group_name is added with no emptiness check, unlike GetCategoriesRequest, which leaves
        // it out when the name is empty.
        params.add(new BasicNameValuePair("group_name", groupName));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
