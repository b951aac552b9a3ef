/*
 * Builds a GET request for the chapters matching a set of knowledge IDs, sent as a single
 * knowledge_ids string added to the base parameters; the URL comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据knowledge_ids获取章节列表
 */
public class GetChapterListByKnowledgeIdsRequest extends BaseEduRequest {
    private String knowledgeIds;
    
    public GetChapterListByKnowledgeIdsRequest(String knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getChapterListByKnowledgeIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The string is sent as one value, so any separator between IDs must already be in it.
        params.add(new BasicNameValuePair("knowledge_ids", knowledgeIds));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
