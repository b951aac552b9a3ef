/*
 * Builds a GET request for a page of mock exams from an options map. Selected entries are copied
 * into wire parameters after the base ones, and the address comes from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取模考列表
 * GetPaperListRequest
 *
 */
public class GetPaperListRequest extends BaseEduRequest {
    private Map<String, String> options;

    public GetPaperListRequest(Map<String, String> options) {
        // The map is kept by reference, so entries changed after construction are what getParams
        // sends.
        this.options = options;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // Map keys differ from wire keys: "token" is sent as zaltenex_token and "boxId" as box_id.
        // A missing key gives a pair with a null value.
        param.add(new BasicNameValuePair("zaltenex_token", options.get("token")));
        param.add(new BasicNameValuePair("box_id",options.get("boxId")));
        param.add(new BasicNameValuePair("paper_type",options.get("paper_type")));
        param.add(new BasicNameValuePair("from",options.get("from")));
        param.add(new BasicNameValuePair("rows",options.get("rows")));
        // is_lock is sent only when its key is present, so unlike the other keys it is left out
        // rather than sent as null. A present key with a null value is still sent.
        if(options.containsKey("is_lock")) {
            param.add(new BasicNameValuePair("is_lock", options.get("is_lock")));
        }
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
