/*
 * Builds a GET request for an activity's trial courses, sending only the activity ID on top of the
 * base parameters; the URL comes from the WebUrl singleton on each getUrl call.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取活动的试听课程
 */
public class GetActivityCourseListRequest extends BaseEduRequest {
    private int activityId;

    public GetActivityCourseListRequest(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getActivityCourseListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The int ID is written as decimal text, so 15 is sent as "15".
        params.add(new BasicNameValuePair("activityId", String.valueOf(activityId)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
