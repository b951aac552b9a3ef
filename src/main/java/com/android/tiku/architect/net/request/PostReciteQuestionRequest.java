/*
 * Reports recited questions for a chapter and point with GET. The constructor turns the two ids
 * into one bracketed list string and the question ids into another, so both are fixed at
 * construction, while the token is read from the current user each time getParams runs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提交背题
 */
public class PostReciteQuestionRequest extends BaseEduRequest {
    private String teachInfo;// 章节/考点
    private int objId;
    private int objType;
    private String questionList;// 题目id列表 格式：[9,15,11]

    /**
     * 章节/考点，objId，objType，题目id列表
     */
    public PostReciteQuestionRequest(long teachInfoFirst, long teachInfoSecond, int objId, int objType, List<Long> questionList) {
        // For 12 and 34 teachInfo becomes "[12, 34]".
        this.teachInfo = toListString(String.valueOf(teachInfoFirst), String.valueOf(teachInfoSecond));
        this.objId = objId;
        this.objType = objType;
        // A null list becomes "[]", and the JDK list classes turn 9, 15 and 11 into "[9, 15, 11]"
        // through toString.
        this.questionList = listToString(questionList);
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPostReciteQuestionUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("teach_info", teachInfo));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        // listToString never returns null, so String.valueOf passes questionList through
        // unchanged.
        params.add(new BasicNameValuePair("question_list", String.valueOf(questionList)));
        return params;
    }

    public String listToString(List<Long> list) {
        // Null is the only case handled separately; an empty list also gives "[]" through
        // toString.
        if (list == null) {
            return "[]";
        }
        return list.toString();
    }

    public String toListString(String... array) {
        return Arrays.asList(array).toString();

    }

    @Override
    public String getMethod() {
        // The request is sent with GET.
        return "GET";
    }
}
