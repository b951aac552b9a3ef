/*
 * Builds a GET request for an exam's categories, always sending a fixed org_id and adding
 * group_name only when a name was given.
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取指定考试的所有分类
 */
public class GetCategoriesRequest extends BaseEduRequest {
    private String groupName;//考试名称

    public GetCategoriesRequest(String groupName){
        this.groupName = groupName;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCategoriesUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("org_id", "1"));
        // TextUtils.isEmpty is true for both null and "", so either one leaves group_name out of
        // the request entirely.
        if(!TextUtils.isEmpty(groupName)){
            params.add(new BasicNameValuePair("group_name", groupName));
        }
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
