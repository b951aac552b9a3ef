/*
 * Builds a GET request for the user's answers to the given papers, sending the token, box id and
 * paper id string to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetPaperUserAnswerRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String paperIds;


    public GetPaperUserAnswerRequest(String token, String boxId, String paperIds) {
        this.token = token;
        this.boxId = boxId;
        this.paperIds = paperIds;
    }


    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperUserAnswerUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The pairs are appended to the base class's list in the order token, box id, paper ids.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        // paperIds is sent as one string just as the caller formed it, with no splitting or checks
        // here.
        params.add(new BasicNameValuePair("paper_ids", paperIds));

        return params;
    }
}
