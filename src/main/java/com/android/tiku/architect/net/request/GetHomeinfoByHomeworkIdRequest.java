/*
 * Fetches homework info for a given homework id by GET from the WebUrl address. The constructor
 * keeps three strings, and getParams sends them unchanged after the base pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetHomeinfoByHomeworkIdRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String homeworkId;

    /**
     * Arguments come in the order token, homeworkId, boxId. boxId is last here, while most sibling
     * requests take it second, so check positions at call sites.
     */
    public GetHomeinfoByHomeworkIdRequest(String token, String homeworkId, String boxId) {
        this.token = token;
        this.homeworkId = homeworkId;
        this.boxId = boxId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHomeinfoByHomeworkIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("homework_id", homeworkId));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));

        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
