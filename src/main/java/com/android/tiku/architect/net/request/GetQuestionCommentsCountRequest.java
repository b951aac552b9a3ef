/*
 * Asks the server, with GET, for a comment reply count. On top of the base parameters it sends a
 * fixed android platform tag, the caller's token and an optional read-state filter.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取回复数量请求
 */
public class GetQuestionCommentsCountRequest extends BaseEduRequest {
    private String token;
    private int isRead;

    /**
     * @param isRead 阅读状态，小于0时不传
     */
    public GetQuestionCommentsCountRequest(int isRead, String token) {
        this.isRead = isRead;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionCommentsCountUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // Any negative isRead, such as -1, leaves the filter out, while 0 and above are sent as
        // given.
        if (isRead >= 0) {
            params.add(new BasicNameValuePair("isRead", String.valueOf(isRead)));
        }
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
