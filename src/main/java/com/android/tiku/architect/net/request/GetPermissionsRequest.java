package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取权限
 * GetPermissionsRequest
 *
 */
public class GetPermissionsRequest extends BaseEduRequest {
    private Map<String, String> params;

    public GetPermissionsRequest(Map<String, String> options) {
        this.params = options;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPermissionsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        // The map key "token" becomes zaltenex_token, while "box_ids" keeps the same name. A
        // missing key yields a null value.
        param.add(new BasicNameValuePair("zaltenex_token",params.get("token")));
        param.add(new BasicNameValuePair("box_ids",params.get("box_ids")));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
