/*
 * Builds a GET request for one page of a user's practice records in a question box; the public
 * fields set by the constructor are read each time getParams builds the parameter list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取刷题记录
 */
public class GetBrushQuestionRecordListRequest extends BaseEduRequest {
    /**
     * Public and non-final, so a caller can change the box, paging or token after construction,
     * and the next getParams call sends the new values.
     */
    public long boxId;
    public int from;
    public int rows;
    public String token;

    public GetBrushQuestionRecordListRequest(long boxId, int from, int rows, String token) {
        this.boxId = boxId;
        this.from = from;
        this.rows = rows;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBrushQuestionRecordListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("from", String.valueOf(from)));
        params.add(new BasicNameValuePair("rows", String.valueOf(rows)));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
