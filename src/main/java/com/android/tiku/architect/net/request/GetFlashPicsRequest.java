/*
 * Fetches the picture list for an exam by GET from the WebUrl address, with a limit and a
 * position.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetFlashPicsRequest extends BaseEduRequest {
    private String examId;
    private String limit;
    private String position;

    public GetFlashPicsRequest(String examId, String limit, String position)
    {
        this.examId = examId;
        this.limit = limit;
        this.position = position;
    }

    @Override
    public String getUrl()
    {
        return WebUrl.getInstance().getFlashPicsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams()
    {
        List<BasicNameValuePair> valuePairs = super.getParams();

        // The keys are lower-case "examid" and the short "pos". limit and position are strings
        // sent without parsing or validation, so the caller must pass them already formatted.
        valuePairs.add(new BasicNameValuePair("examid", examId));
        valuePairs.add(new BasicNameValuePair("limit", limit));
        valuePairs.add(new BasicNameValuePair("pos", position));

        return valuePairs;
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }
}
