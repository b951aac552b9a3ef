/*
 * Builds a GET request that adds or removes a question from favorites; the constructor stores all
 * four values as strings and getParams appends them, token first, to the base list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 添加/取消收藏
 */
public class GetAddCollectRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String questionId;
    /**
     * Stored and sent as text without any check, so its format is whatever the caller passes in.
     */
    private String isCollect;

    public GetAddCollectRequest(String token, String boxId, String questionId, String isCollect) {
        this.token = token;
        this.boxId = boxId;
        this.questionId = questionId;
        this.isCollect = isCollect;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAddCollectUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("question_id", questionId));
        params.add(new BasicNameValuePair("is_collect", isCollect));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
