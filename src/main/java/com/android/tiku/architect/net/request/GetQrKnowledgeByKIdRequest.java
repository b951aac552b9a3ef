/*
 * Builds a GET request for one knowledge item by its id, sending the id and a fixed org id to the
 * WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * GetQrKnowledgeByKIdRequest
 *
 */
public class GetQrKnowledgeByKIdRequest extends BaseEduRequest {

    /**
     * The id is final and set once, so a request object always asks for the same item.
     */
    private final String knowledgeId;

    public GetQrKnowledgeByKIdRequest(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQrKnowledgeByKIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("knowledge_id", knowledgeId));
        // org_id is always the constant "1" here, and callers cannot change it.
        param.add(new BasicNameValuePair("org_id", "1"));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
