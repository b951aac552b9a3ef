/*
 * Builds a GET request for the online course list, sending the fixed platform "android" and the
 * token after the base parameters, with the address from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetOnlineCourseRequest extends BaseEduRequest {
    private String token;

    public GetOnlineCourseRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getOnlineCourseUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("platform", "android"));
        // The token goes under "zaltenex_token", and a null token gives a pair with a null value.
        param.add(new BasicNameValuePair("zaltenex_token", token));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
