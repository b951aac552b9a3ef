/*
 * Builds a GET request for information on several papers, sending only the paper id string to the
 * WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取所有试卷的信息
 * GetPapersByPaperIdsRequest
 *
 */
public class GetPapersByPaperIdsRequest extends BaseEduRequest {
    private String paperIds;

    public GetPapersByPaperIdsRequest(String paperIds) {
        this.paperIds = paperIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPapersByPaperIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // No token is added, unlike most of the paper requests, and a null paperIds gives a pair
        // with a null value.
        param.add(new BasicNameValuePair("paper_ids", paperIds));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
