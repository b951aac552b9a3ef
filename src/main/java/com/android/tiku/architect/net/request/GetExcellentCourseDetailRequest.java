/*
 * Loads one course's detail by GET from the WebUrl address, sending the course id under the key
 * "id".
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetExcellentCourseDetailRequest extends BaseEduRequest {

    private String courseId;

    public GetExcellentCourseDetailRequest(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExcellentCourseDetailUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("id", courseId));
        // isGroup is fixed at "1" on every call; the course list request sends the same flag.
        valuePairs.add(new BasicNameValuePair("isGroup", "1"));

        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
