/*
 * Builds a GET request for the videos linked to a knowledge item. It sends the item's id and the
 * same constant org id as the knowledge lookup to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 关联视频请求
 * GetQrKnowledgeVideoByKidRequest
 *
 */
public class GetQrKnowledgeVideoByKidRequest extends BaseEduRequest {


    /**
     * Unlike in the knowledge lookup, this id field is not final, though only the constructor sets
     * it.
     */
    private String knowledgeId;

    public GetQrKnowledgeVideoByKidRequest(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQrKnowledgeVideoByKidUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("knowledge_id",knowledgeId));
        // org_id is fixed at "1", and no token is sent with this request.
        param.add(new BasicNameValuePair("org_id","1"));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
