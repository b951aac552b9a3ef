/*
 * Builds a GET request for banner ads at a position. It identifies the target by exam ID when
 * setExamId supplied a non-empty one, and by subject ID otherwise; the address is a fixed string
 * rather than a WebUrl lookup.
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取广告
 */
public class GetBannerRequest extends BaseEduRequest {
    private String examId;//考试ID
    private String limit;
    private String subjectId;//科目ID
    private String position; //广告位置

    public GetBannerRequest(String limit, String subjectId, String position) {
        this.limit = limit;
        this.subjectId = subjectId;
        this.position = position;
    }

    /**
     * Must be called before getParams to take effect; a non-empty value makes getParams send
     * examId in place of subjectId.
     */
    public void setExamId(String examId) {
        this.examId = examId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("limit", limit));
        // Exactly one of the two IDs is sent.
        if (!TextUtils.isEmpty(examId)) {
            params.add(new BasicNameValuePair("examId", examId));
        } else {
            params.add(new BasicNameValuePair("subjectId", subjectId));
        }
        params.add(new BasicNameValuePair("position", position));
        return params;
    }

    @Override
    public String getUrl() {
        return "http://mobile-api.example/tiku/v1/banner/gets";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
