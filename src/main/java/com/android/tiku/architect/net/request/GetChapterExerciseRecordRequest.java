/*
 * Builds a GET request for a page of chapter exercise records, passing token, box ID and the
 * from/rows paging values as strings on top of the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the user's chapter exercise records.
 */
public class GetChapterExerciseRecordRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String from;
    private String rows;

    public GetChapterExerciseRecordRequest(String token,String box_id,String from,String rows){
        this.token = token;
        boxId = box_id;
        this.from = from;
        this.rows = rows;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        // The paging values are strings, so nothing here checks that they are numbers; they reach
        // the server exactly as the caller wrote them.
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("rows", rows));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getChapterExerciseRecordUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
