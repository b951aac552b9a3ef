/*
 * Builds the GET request for last week's answer report. The address comes from WebUrl. getParams
 * appends a fixed platform, the token, the box id and the teach book id to the base class's
 * parameter list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取上周答题报告
 * GetLaskWeekAnswerReportRequest
 *
 */
public class GetLaskWeekAnswerReportRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String teachBookId;

    public GetLaskWeekAnswerReportRequest(String token, String boxId, String teachBookId) {
        this.token = token;
        this.boxId = boxId;
        this.teachBookId = teachBookId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getLastWeekAnswerReportUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("platform", "android"));
        param.add(new BasicNameValuePair("zaltenex_token", token));
        // Concatenating with "" turns a null id into the text "null" rather than a null value, and
        // teachBookId below works the same way.
        param.add(new BasicNameValuePair("box_id", "" + boxId));
        param.add(new BasicNameValuePair("teach_book_id", "" + teachBookId));
        return param;
    }
}
