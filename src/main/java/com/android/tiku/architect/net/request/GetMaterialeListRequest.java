/*
 * Builds a GET request for a category's course material list, using the address from WebUrl and
 * the token and category id given to the constructor.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程资料请求
 * GetMaterialeListRequest
 *
 */
public class GetMaterialeListRequest extends BaseEduRequest {

    private String categoryId;
    private String token;

    /**
     * The arguments come token first, then category id, which is the reverse of the field order
     * above.
     */
    public GetMaterialeListRequest(String token, String categoryId) {
        this.token = token;
        this.categoryId = categoryId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        // WebUrl is asked on each call, so the address reflects whatever it returns at that
        // moment.
        return WebUrl.getInstance().getMaterialListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // The token goes under "zaltenex_token" and the category under "category_id", appended
        // after the base parameters.
        param.add(new BasicNameValuePair("zaltenex_token", token));
        param.add(new BasicNameValuePair("category_id", categoryId));
        return param;
    }
}
