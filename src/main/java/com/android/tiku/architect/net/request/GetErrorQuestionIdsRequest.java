package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * api 错题id: the wrong questions of a teach book, whole (obj_type 0) or of one chapter (1) or
 * knowledge point (2), one page by from/rows.
 */
public class GetErrorQuestionIdsRequest extends BaseEduRequest {
    private final String token, boxId, objType, objId, teachBookId, from, rows;

    public GetErrorQuestionIdsRequest(String token, String boxId, String objType, String objId,
                                      String teachBookId, String from, String rows) {
        this.token = token;
        this.boxId = boxId;
        this.objType = objType;
        this.objId = objId;
        this.teachBookId = teachBookId;
        this.from = from;
        this.rows = rows;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getErrorQuestionListUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();
        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        valuePairs.add(new BasicNameValuePair("teach_book_id", teachBookId));
        valuePairs.add(new BasicNameValuePair("box_id", boxId));
        valuePairs.add(new BasicNameValuePair("obj_type", objType));
        valuePairs.add(new BasicNameValuePair("obj_id", objId));
        valuePairs.add(new BasicNameValuePair("from", from));
        valuePairs.add(new BasicNameValuePair("rows", rows));
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
