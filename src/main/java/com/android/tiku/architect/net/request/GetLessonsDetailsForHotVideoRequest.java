package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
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
        return WebUrl.getInstance().getLessonDetailsUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
