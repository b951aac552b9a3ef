/*
 * Builds a GET request for an exam's live classes, with the address taken from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取直播课
 */
public class GetLiveClassResquest extends BaseEduRequest {

    private String examId;

    public GetLiveClassResquest(String examId) {
        this.examId = examId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getLiveClassUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // Only the exam id is added, under the camel-case key "examId", so neither a token nor a
        // platform goes with this request.
        param.add(new BasicNameValuePair("examId", examId));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
