/*
 * Requests exam data for a second-level category with GET, adding the caller's token and the
 * category id to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetTanThousandExamRequest extends BaseEduRequest {

    private String token;
    private long secondCategory;

    public GetTanThousandExamRequest(String token, long secondCategory) {
        this.token = token;
        this.secondCategory = secondCategory;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getTanThousandExamUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> list = super.getParams();
        list.add(new BasicNameValuePair("zaltenex_token", token));
        // The key is camelCase "secondCategory", unlike the snake_case keys of the other requests,
        // and the long is sent in decimal, e.g. 1024 as "1024".
        list.add(new BasicNameValuePair("secondCategory", String.valueOf(secondCategory)));
        return list;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
