/*
 * Asks whether questions are collected, by GET from the WebUrl address, for one box and a set of
 * question ids.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * API 试题是否已收藏
 */
public class GetIsQuestionCollectRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    /**
     * All ids travel in one string under question_ids, so the caller joins them before
     * construction; the class does no splitting or checking.
     */
    private String questionIds;

    public GetIsQuestionCollectRequest(String token, String boxId, String questionIds) {
        this.token = token;
        this.boxId = boxId;
        this.questionIds = questionIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getIsQuestionCollectUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Pairs are appended after the base pairs in the order token, box id, question ids.
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        valuePairs.add(new BasicNameValuePair("question_ids", questionIds));
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
