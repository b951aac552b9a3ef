/*
 * Builds a GET request for the question box list of some categories, sending only the category id
 * string to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetQBoxListRequest extends BaseEduRequest{
    private String categoryIds;

    public GetQBoxListRequest(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQBoxListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // No token or platform is added, and the ids go out as one string under "category_ids".
        param.add(new BasicNameValuePair("category_ids",categoryIds));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
