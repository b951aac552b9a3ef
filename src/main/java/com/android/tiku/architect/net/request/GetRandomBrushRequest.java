/*
 * Requests a set of random practice questions for a box and a point, filtered by a comma-separated
 * type list and limited by a count. All values are appended to the base parameters and sent with
 * GET.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取随机练习题目
 */
public class GetRandomBrushRequest extends BaseEduRequest {
    public long boxId;// 题盒id
    public long techId;// 考点id
    /**
     * The constructor always assigns this field, so the "0,1,3" initializer is replaced by
     * whatever the caller passes.
     */
    public String questionTypes = "0,1,3";//题目类型
    int num;

    public GetRandomBrushRequest(long boxId, long techId, String questionTypes, int num) {
        this.boxId = boxId;
        this.techId = techId;
        this.questionTypes = questionTypes;
        this.num = num;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getRandomBrushUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("question_types", questionTypes));
        // num goes out exactly as given, with no bound applied here.
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
