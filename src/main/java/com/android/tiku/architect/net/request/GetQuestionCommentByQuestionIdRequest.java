/*
 * Builds a paged GET query for comments on one object, identified by id and type, with a read
 * window, a query type and a caller-supplied token. getParams extends the base class's list, so
 * anything the base adds comes first, and the object id is sent only when it is positive.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据题目id查看评论的接口
 */
public class GetQuestionCommentByQuestionIdRequest extends BaseEduRequest {
    public long objId;//题id
    public int objType;//对象类型
    public int from;//从第几条数据开始
    public int rows;//要取得多少条数据
    public int queryType;//查询类型

    public String token;

    /**
     * The second argument becomes objType, and from and rows are sent unchecked: from 20 and rows
     * 10 go out as "20" and "10".
     */
    public GetQuestionCommentByQuestionIdRequest(long objId, int type, int from, int rows, int queryType, String token) {
        this.objId = objId;
        this.objType = type;
        this.from = from;
        this.rows = rows;
        this.queryType = queryType;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionCommentByQuestionIdUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // A zero or negative objId drops obj_id entirely rather than sending a value, so the query
        // can run without naming a single object.
        if (objId > 0) {
            params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));//题id
        }
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));//对象类型
        params.add(new BasicNameValuePair("from", String.valueOf(from)));//从第几条数据开始
        params.add(new BasicNameValuePair("rows", String.valueOf(rows)));//要取的条数
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("query_type", String.valueOf(queryType)));//查询类型
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
