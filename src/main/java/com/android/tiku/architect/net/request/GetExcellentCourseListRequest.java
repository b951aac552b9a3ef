/*
 * Lists the courses for an exam by GET from the WebUrl address, with an optional size limit.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetExcellentCourseListRequest extends BaseEduRequest {
    private String examId;
    /**
     * A limit of 0 means no limit pair is sent at all.
     */
    private final int limit;

    public GetExcellentCourseListRequest(String examId, int limit) {
        this.examId = examId;
        this.limit = limit;
    }

    @Override
    public String getUrl()
    {
        return WebUrl.getInstance().getExcellentCourseListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams()
    {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("examId", examId));
        // Only a non-zero limit is sent: limit 10 adds limit=10 and limit 0 omits it, while a
        // negative value is still sent.
        if (limit != 0){
            valuePairs.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        }
        // isGroup is always "1", matching the course detail request.
        valuePairs.add(new BasicNameValuePair("isGroup", "1"));

        return valuePairs;
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }
}
