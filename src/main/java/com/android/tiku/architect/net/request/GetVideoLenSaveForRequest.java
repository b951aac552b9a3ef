/*
 * Records a watched video length for a lesson with GET, sending the caller's token, the lesson id,
 * the length and a type value on top of the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetVideoLenSaveForRequest extends BaseEduRequest {

    private String token;
    private String lessonId;
    private int length;
    private int type;

    public GetVideoLenSaveForRequest(String token, String lessonId, int length, int type) {
        this.token = token;
        this.lessonId = lessonId;
        this.length = length;
        this.type = type;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> list = super.getParams();
        list.add(new BasicNameValuePair("zaltenex_token", token));
        list.add(new BasicNameValuePair("lid", lessonId));
        // length and type go out as plain decimal strings, e.g. 125 and 1 as "125" and "1", with
        // no unit conversion here.
        list.add(new BasicNameValuePair("len", String.valueOf(length)));
        list.add(new BasicNameValuePair("type", String.valueOf(type)));
        return list;
    }

    @Override
    public String getUrl() {
        // The address is a fixed literal, not one taken from WebUrl or the app.server property.
        return "https://api.example/mobile/v2/videolog/save";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
