/*
 * Builds a GET request for the activities of one exam, adding the exam ID and a count limit to the
 * base parameters and taking its address from the WebUrl singleton.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取活动列表
 */
public class GetActivityListRequest extends BaseEduRequest {
    private String examId;  //考试ID
    /**
     * Final, so the count fixed at construction is the one every getParams call sends.
     */
    private final int limit;  //获取活动的数量

    public GetActivityListRequest(String examId, int limit) {
        this.examId = examId;
        this.limit = limit;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getActivityListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("examId", examId));
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
