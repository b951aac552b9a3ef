/*
 * Builds a GET request for the details of several lessons at once, sending the token and the
 * lesson id string to a fixed address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// lesson details list
public class GetLessonsDetailsListForRequest extends BaseEduRequest {
    private String token;
    private String lessonIds;

    public GetLessonsDetailsListForRequest(String token, String lessonIds) {
        this.token = token;
        this.lessonIds = lessonIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token", token));
        // lessonIds goes out as one string under "lids", in whatever format the caller built.
        param.add(new BasicNameValuePair("lids", lessonIds));
        return param;
    }

    @Override
    public String getUrl() {
        // The address is a literal, not read from WebUrl or from the "app.server" property.
        return "https://kjapi.school.example/mobile/v2/lessons/details_lsit";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
