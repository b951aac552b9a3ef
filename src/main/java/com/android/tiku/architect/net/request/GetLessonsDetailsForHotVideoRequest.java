package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// hot video details
public class GetLessonsDetailsForHotVideoRequest extends BaseEduRequest {
    private String token;
    private String lessonId;

    public GetLessonsDetailsForHotVideoRequest(String token, String lessonId) {
        this.token = token;
        this.lessonId = lessonId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();

        param.add(new BasicNameValuePair("zaltenex_token", token));
        // The server key for the single lesson id is "lid".
        param.add(new BasicNameValuePair("lid", lessonId));

        return param;
    }

    @Override
    public String getUrl() {
        // This fixed address is used instead of WebUrl, so it does not follow any host chosen
        // there. The system property "app.server" (a test's local server) replaces the host.
        return System.getProperty("app.server", "https://kjapi.school.example/") + "mobile/v2/lessons/details";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
