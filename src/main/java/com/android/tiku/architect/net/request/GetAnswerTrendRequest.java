/*
 * Builds a GET request for the history of a user's scores, adding platform, token, box ID and
 * textbook ID to the base parameters; the URL comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 历史成绩走势统计
 */

public class GetAnswerTrendRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String teachBookId;

    public GetAnswerTrendRequest(String token, String boxId, String teachBookId) {
        this.token = token;
        this.boxId = boxId;
        this.teachBookId = teachBookId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAnswerTrendUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // Appending "" turns null into the text "null", so a missing boxId or teachBookId is sent
        // as that word rather than as an absent value.
        params.add(new BasicNameValuePair("box_id", boxId + ""));
        params.add(new BasicNameValuePair("teach_book_id", teachBookId + ""));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
