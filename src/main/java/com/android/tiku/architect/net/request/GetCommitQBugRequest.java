/*
 * Builds a GET request that reports an error in a question, sending question ID, source, source
 * ID, error type and detail. Unlike the other requests here, the token is not passed in; it is
 * read from UserHelper with the application instance each time getParams runs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 错误上报（题目错误）
 */
public class GetCommitQBugRequest extends BaseEduRequest {
    private String questionId;//题目ID
    private String source;//来源
    private String sourceId;//来源ID
    private String errorType;//错误类型
    private String errorDetail;//错误详情

    /**
     * @param question_id  题目ID
     * @param source       来源
     * @param source_id    来源ID
     * @param error_type   错误类型
     * @param error_detail 错误详情
     */
    public GetCommitQBugRequest(String question_id, String source, String source_id, String error_type, String error_detail) {
        questionId = question_id;
        this.source = source;
        sourceId = source_id;
        errorType = error_type;
        errorDetail = error_detail;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCommitQBugUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The passport is looked up when getParams runs, not when the request is constructed, so
        // BaseApplication must already have an instance at that point.
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("question_id", questionId));
        params.add(new BasicNameValuePair("source", source));
        params.add(new BasicNameValuePair("source_id", sourceId));
        params.add(new BasicNameValuePair("error_type", errorType));
        // errorDetail is free text added as one parameter value, and this request puts no length
        // limit on it.
        params.add(new BasicNameValuePair("error_detail", errorDetail));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
