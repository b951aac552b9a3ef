/*
 * Fetches the current user's mock exam list with GET for one category id. The token is taken from
 * the stored user passport at build time, and both values are appended to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取用户模拟列表请求
 */
public class GetUserExamListRequest extends BaseEduRequest {
    private String cid;

    public GetUserExamListRequest(String cid) {
        this.cid = cid;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUserExamListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        // cid is passed through as given; a null or empty cid is still added rather than skipped.
        params.add(new BasicNameValuePair("cid", cid));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
