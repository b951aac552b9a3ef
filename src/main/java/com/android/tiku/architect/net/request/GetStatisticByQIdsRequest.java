/*
 * Fetches statistics for a batch of questions with GET, sending the current user's token and the
 * ids joined by commas into one question_ids value.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据题目id获取统计
 */
public class GetStatisticByQIdsRequest extends BaseEduRequest {
    private long[] questionIds;

    /**
     * The array reference is stored, so the ids are read when getParams runs rather than at
     * construction.
     */
    public GetStatisticByQIdsRequest(long[] qIds) {
        questionIds = qIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getStatisticByQIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("question_ids", buildQuestionIds()));
        return params;
    }

    /**
     * 题目id间分隔符为半角逗号，拼接成字符串
     */
    private String buildQuestionIds() {
        StringBuilder questionIds = new StringBuilder();
        // Appends each id followed by a comma, except after the last, so {3, 7, 9} becomes
        // "3,7,9", a single id gives "3" and an empty array gives an empty string.
        for (int i = 0; i < this.questionIds.length; i++) {
            questionIds.append(String.valueOf(this.questionIds[i]));
            //除了最后一个题目，其余题目间加半角逗号分隔符
            if (i < this.questionIds.length - 1) {
                questionIds.append(",");
            }
        }
        return questionIds.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
