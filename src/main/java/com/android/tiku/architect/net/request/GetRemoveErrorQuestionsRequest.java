/*
 * Removes wrong-answer questions by GET, sending the token, the selected object ids and type, the
 * chapter and point info, and one question id. The same parameters go to one of two endpoints,
 * chosen by a flag fixed at construction.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 去除错题
 */
public class GetRemoveErrorQuestionsRequest extends BaseEduRequest {
    private final String token;
    // 选中的考点
    private final String[] objIds;
    private final String objType;
    private final String[] teachInfo;
    private final String questionId;

    private boolean useV2Api;

    public GetRemoveErrorQuestionsRequest(String token, String[] objIds, String objType, String[] teachInfo, String questionId, boolean useV2Api) {
        this.token = token;
        this.objIds = objIds;
        this.objType = objType;
        this.teachInfo = teachInfo;
        this.questionId = questionId;
        this.useV2Api = useV2Api;
    }

    @Override
    public String getUrl() {
        // useV2Api only switches the address; getParams builds the same list for both endpoints.
        return useV2Api ? WebUrl.getInstance().getRemoveErrorQuestionsV2Url() : WebUrl.getInstance().getRemoveErrorQuestionsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // Both arrays are flattened to single strings by the inherited arrayToString helper at
        // send time. The constructor keeps the array references, so changes the caller makes to
        // the elements after construction show up in the request.
        params.add(new BasicNameValuePair("teach_info", arrayToString(teachInfo)));
        params.add(new BasicNameValuePair("obj_ids", arrayToString(objIds)));
        params.add(new BasicNameValuePair("obj_type", objType));
        params.add(new BasicNameValuePair("question_id", questionId));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
