/*
 * Requests one page of the user's wrong-question list with a GET to the WebUrl address. All four
 * constructor values are kept as strings. getParams passes them through unchanged, after the base
 * request's pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * api 获取错题列表
 */
public class GetErrorQuestionListRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String fromIndex;
    private String rowCount;

    public GetErrorQuestionListRequest(String token, String boxId, String fromIndex, String rowCount) {
        this.token = token;
        this.boxId = boxId;
        this.fromIndex = fromIndex;
        this.rowCount = rowCount;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getErrorQuestionListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        // fromIndex and rowCount become the "from" and "rows" paging pairs. They get no check or
        // default, so whatever string the caller gave, including null or empty, goes into the
        // pair.
        valuePairs.add(new BasicNameValuePair("from", fromIndex));
        valuePairs.add(new BasicNameValuePair("rows", rowCount));
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
