/*
 * Builds a GET request for last week's wrong questions grouped by chapter. It takes its address
 * from WebUrl and sends the five constructor strings, stored unchanged, after the base class's
 * parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取上周错题分布
 * GetLastWeekErrorQuestionListByChapterRequest
 *
 */
public class GetLastWeekErrorQuestionListByChapterRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String objType;
    private String objId;
    private String teachBookId;

    public GetLastWeekErrorQuestionListByChapterRequest(String token, String boxId, String objType, String objId, String teachBookId) {
        this.token = token;
        this.boxId = boxId;
        this.objType = objType;
        this.objId = objId;
        this.teachBookId = teachBookId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getLastWeekErrorQuestionListByChapterUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Unlike the answer report request, no platform pair is added here. Each value goes in as
        // given, so a null argument becomes a pair with a null value.
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token", token));
        param.add(new BasicNameValuePair("box_id", boxId));
        // objType and objId are both held as strings and sent without any check or conversion.
        param.add(new BasicNameValuePair("obj_type", objType));
        param.add(new BasicNameValuePair("obj_id", objId));
        param.add(new BasicNameValuePair("teach_book_id", teachBookId));
        return param;
    }
}
