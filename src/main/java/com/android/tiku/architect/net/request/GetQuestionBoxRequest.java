/*
 * Builds a GET request for the question box of the category given as secondCategoryId, sending
 * only that id to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * GetQuestionBoxRequest
 *
 */
public class GetQuestionBoxRequest extends BaseEduRequest {

    private String secondCategoryId;

    public GetQuestionBoxRequest(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionBoxUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // No token is sent, and a null id gives a pair with a null value.
        param.add(new BasicNameValuePair("second_category_id", secondCategoryId));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
