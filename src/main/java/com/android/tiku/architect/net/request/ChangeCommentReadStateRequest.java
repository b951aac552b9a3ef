/*
 * Describes a GET call that changes the read state of comments: the constructor captures the ids,
 * type and token, getUrl takes the address from the WebUrl singleton, and getParams appends all of
 * them, plus a fixed platform value, to the base list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 修改评论回复的状态
 */
public class ChangeCommentReadStateRequest extends BaseEduRequest {
    private String ids;
    private int type;
    private String token;

    /**
     * @param ids            评论ID
     * @param type           评论类型
     */
    public ChangeCommentReadStateRequest(String ids, int type, String token) {
        this.ids = ids;
        this.type = type;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getChangeCommentReadStateUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // type is an int, so String.valueOf turns it into decimal text; a type of 2 is sent as
        // "2".
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("ids", ids));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
