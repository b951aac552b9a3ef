/*
 * Builds a GET request for one question's details, sending its numeric id as decimal text to the
 * WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 得到题目详情
 * GetQuestionByIdRequest
 *
 */
public class GetQuestionByIdRequest extends BaseEduRequest {

    private long questionId;

    public GetQuestionByIdRequest(long questionId) {
        this.questionId = questionId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionByIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // The long id is turned into text, so 10086 becomes "10086". As a primitive it can't be
        // null, so this pair always has a value.
        param.add(new BasicNameValuePair("question_id", String.valueOf(questionId)));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
