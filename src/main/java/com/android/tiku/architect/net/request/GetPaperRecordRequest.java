/*
 * Builds a GET request for the user's mock exam records. The address comes from WebUrl, and paper
 * type, from and rows are taken as ints and sent as decimal text.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 模拟考试记录
 * GetPaperRecordRequest
 *
 */
public class GetPaperRecordRequest extends BaseEduRequest {

    private final int paperType;
    private final String boxId;
    private final int from;
    private final int rows;
    private String token;

    /**
     * Arguments come in the order token, paperType, boxId, from, rows, which differs from the
     * order in which the pairs are sent.
     */
    public GetPaperRecordRequest(String token, int paperType, String boxId, int from, int rows) {
        this.paperType = paperType;
        this.boxId = boxId;
        this.from = from;
        this.rows = rows;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperRecordUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token",token));
        param.add(new BasicNameValuePair("box_id",boxId));
        // String.valueOf turns, for example, paperType 1, from 0 and rows 20 into "1", "0" and
        // "20".
        param.add(new BasicNameValuePair("paper_type",String.valueOf(paperType)));
        param.add(new BasicNameValuePair("from",String.valueOf(from)));
        param.add(new BasicNameValuePair("rows",String.valueOf(rows)));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
