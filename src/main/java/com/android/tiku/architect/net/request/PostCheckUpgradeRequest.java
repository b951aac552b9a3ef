/*
 * Checks for an app upgrade with POST, adding the caller's prepared request string as the single
 * req parameter on top of the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostCheckUpgradeRequest extends BaseEduRequest {

    private String request;

    public PostCheckUpgradeRequest(String request) {
        this.request = request;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCheckUpgradeUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The string is sent as-is, so any formatting or encoding of its contents is up to the
        // caller.
        params.add(new BasicNameValuePair("req", request));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
