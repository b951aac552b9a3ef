/*
 * Fetches information for the given knowledge point ids by GET from the WebUrl address. The four
 * strings stored by the constructor are appended unchanged after the base pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * API 根据知识点id获取知识点信息
 */
public class GetKnowledgeMsgByKnowledgeIdsRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String techId;
    /**
     * Sent as one string under knowledge_ids, so the caller must join several ids before
     * construction.
     */
    private String knowledgeIds;

    public GetKnowledgeMsgByKnowledgeIdsRequest(String token, String boxId, String techId, String knowledgeIds) {
        this.token = token;
        this.boxId = boxId;
        this.techId = techId;
        this.knowledgeIds = knowledgeIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getKnowledgeMsgByKnowledgeIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        // No value is checked, so null or empty strings go into the pairs as they are.
        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        valuePairs.add(new BasicNameValuePair("tech_id", techId));
        valuePairs.add(new BasicNameValuePair("knowledge_ids", knowledgeIds));

        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
