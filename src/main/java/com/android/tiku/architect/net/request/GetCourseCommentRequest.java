/*
 * Builds a GET request for one page of comments on a goods group, adding platform, the group ID, a
 * fixed status value and the from/rows paging numbers to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetCourseCommentRequest extends BaseEduRequest {
    private int goodsGroupId;
    private int from;
    private int rows;

    public GetCourseCommentRequest(int goods_group_id, int from, int rows) {
        goodsGroupId = goods_group_id;
        this.from = from;
        this.rows = rows;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseCommentUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("goods_group_id", String.valueOf(goodsGroupId)));
        // status is always the literal "3"; callers cannot choose another value.
        params.add(new BasicNameValuePair("status", "3"));
        // from and rows are ints written as decimal text, so a from of 20 and rows of 10 become
        // "20" and "10".
        params.add(new BasicNameValuePair("from", String.valueOf(from)));
        params.add(new BasicNameValuePair("rows", String.valueOf(rows)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
