/*
 * Adds a tag to the user with POST, appending the token, the tag text, a type string and a start
 * and end time to the base parameters. All fields are final and set at construction, so repeated
 * getParams calls add the same values.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 添加用户标签
 */
public class PostAddUserTagRequest extends BaseEduRequest {

    private final String token;
    private final String tag;
    private final String type;
    private final long startTime;
    private final long endTime;

    public PostAddUserTagRequest(String token, String tag, String type, long startTime, long endTime) {
        this.token = token;
        this.tag = tag;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAddUserTagUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("type", type));
        // Both times are sent as raw decimal longs with no unit conversion, e.g. 5000 and 9000 as
        // "5000" and "9000"; nothing here checks that startTime comes before endTime.
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
