/*
 * Builds the POST request that reports one brush-question practice session. The constructor stores
 * the box, tech, start and end times, answer JSON and token. getUrl takes its address from the
 * WebUrl singleton. getParams appends the stored values as form pairs after whatever the base
 * class already supplies.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostSubmitBrushQuestionRequest extends BaseEduRequest {

    public long boxId;
    public long techId;
    public long startTime;
    public long endTime;
    // json_answer_list
    public String jsonAnswerList;
    /**
     * Sent under the zaltenex_token key rather than a key named after the field.
     */
    public String token;


    public PostSubmitBrushQuestionRequest(long boxId, long techId, long startTime, long endTime,
                                          String jsonAnswerList, String token) {
        this.boxId = boxId;
        this.techId = techId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.jsonAnswerList = jsonAnswerList;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSubmitBrushQuestionUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starting from super.getParams() keeps the base class's pairs ahead of the six added
        // here. String.valueOf turns a null jsonAnswerList into the text "null" instead of leaving
        // it out, while a null token is passed through as is.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
