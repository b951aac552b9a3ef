/*
 * Saves the user's chosen category with POST, always sending the token and adding the category id
 * and the app key only when each is non-empty.
 */
package com.android.tiku.architect.net.request;

import android.text.TextUtils;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostSaveUserCategoryRequest extends BaseEduRequest {

    private final String token;
    private final String cid;
    private final String appKey;

    public PostSaveUserCategoryRequest(String token, String cid, String appKey) {
        this.token = token;
        this.cid = cid;
        this.appKey = appKey;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSaveUserCategoryUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // TextUtils.isEmpty is true for both null and "", so either omits the key rather than
        // sending an empty value; the token has no such check and is always added.
        if (!TextUtils.isEmpty(cid)) {
            params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
        }
        if (!TextUtils.isEmpty(appKey)) {
            params.add(new BasicNameValuePair("app_key", appKey));
        }
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
