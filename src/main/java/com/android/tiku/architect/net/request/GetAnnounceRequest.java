/*
 * Builds a POST request for app announcements, sending the token, app key and a fixed org_id on
 * top of the base parameters; unlike most requests here, its address is assembled from a system
 * property rather than taken from WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetAnnounceRequest extends BaseEduRequest {
    private String token;
    private String appKey;

    public GetAnnounceRequest(String token, String appKey) {
        this.token = token;
        this.appKey = appKey;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("app_key", appKey));
        params.add(new BasicNameValuePair("org_id", "2"));
        return params;
    }

    /**
     * When the property is unset, the fixed default host is used, and the path is always appended
     * straight after it, so a property value needs a trailing slash.
     */
    @Override
    public String getUrl() {
        // The system property "app.server" (a test's local server) replaces the host.
        return System.getProperty("app.server", "https://exam-api.example/") + "qbox_api/v1/user/app_announce";
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
