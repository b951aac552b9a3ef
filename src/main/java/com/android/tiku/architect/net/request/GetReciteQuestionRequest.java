/*
 * Fetches recite-mode questions with GET for a chapter and point pair, plus an object id, an
 * object type and a count. getParams joins the chapter and point ids into one bracketed list
 * string via toListString and reads the token from the current user at build time. It also adds a
 * one-element type list unless the type is -1.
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
 * 获取背题习题
 */
public class GetReciteQuestionRequest extends BaseEduRequest {
    private long teachInfoFirst;// 章节
    private long teachInfoSecond;// 考点
    private int objId;
    private int objType;
    private int questionType;//题目类型，-1时不传

    private int num;// 获取数量

    public GetReciteQuestionRequest(long teachInfoFirst, long teachInfoSecond, int objId, int objType, int num, int questionType) {
        this.teachInfoFirst = teachInfoFirst;
        this.teachInfoSecond = teachInfoSecond;
        this.objId = objId;
        this.objType = objType;
        this.num = num;
        this.questionType = questionType;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getReciteQuestionUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
        // For teachInfoFirst 12 and teachInfoSecond 34 this sends "[12, 34]", the List.toString
        // format with a comma and a space.
        params.add(new BasicNameValuePair("teach_info", toListString(String.valueOf(teachInfoFirst), String.valueOf(teachInfoSecond))));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        // -1 is the only value that omits the filter; any other value, negatives included, is sent
        // in brackets, e.g. 3 as "[3]".
        if (questionType != -1) {
            params.add(new BasicNameValuePair("question_types", toListString(String.valueOf(questionType))));
        }
        return params;
    }

    /**
     * Wraps the strings in a fixed-size list and uses its toString, so "a" and "b" give "[a, b]"
     * and no arguments give "[]".
     */
    public String toListString(String... array) {
        return Arrays.asList(array).toString();

    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
