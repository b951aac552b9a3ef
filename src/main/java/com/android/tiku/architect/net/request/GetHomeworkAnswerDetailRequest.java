/*
 * Fetches the answer detail of one user homework by GET from the WebUrl address, sending the token
 * and the user homework id after the base pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetHomeworkAnswerDetailRequest extends BaseEduRequest {
    private String token;
    private String userHomeworkId;

    public GetHomeworkAnswerDetailRequest(String token, String userHomeworkId) {
        this.token = token;
        this.userHomeworkId = userHomeworkId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHomeworkAnswerDetailUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        // This is the id of the user's own homework record, sent as user_homework_id, not the
        // homework_id used by the homework info request.
        valuePairs.add(new BasicNameValuePair("user_homework_id", userHomeworkId));

        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
