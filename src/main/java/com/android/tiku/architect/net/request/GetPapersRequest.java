/*
 * Builds a GET request for one paper in a box, sending the token, box id and paper id after the
 * base parameters to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取试卷
 * GetPapersRequest
 *
 */
public class GetPapersRequest extends BaseEduRequest {

    /**
     * boxId and paperId are final and set by the constructor, and token is assigned only there as
     * well.
     */
    private final String boxId;
    private final String paperId;
    private String token;

    public GetPapersRequest(String token, String boxId, String paperId) {
        this.token = token;
        this.boxId = boxId;
        this.paperId = paperId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPapersUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token",token));
        param.add(new BasicNameValuePair("box_id",boxId));
        // The key is the singular paper_id and holds a single id.
        param.add(new BasicNameValuePair("paper_id",paperId));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
