/*
 * Builds a GET request for the answer details of a mock exam. It sends the token, the user answer
 * id and a comma-separated list of question ids to the WebUrl address.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * desc:模考答案详情
 */

public class GetPaperAnsDetailRequest extends BaseEduRequest {
    private String token;
    /**
     * The two ids are final and fixed at construction, while token is not final, though no method
     * here reassigns it.
     */
    private final String userAnswerId;
    private final String questionIds;

    /**
     *
     * @param token 授权Token
     * @param userAnswerId 用户答案id
     * @param questionIds 多个ID逗号分割，如1,2,3
     */
    public GetPaperAnsDetailRequest(String token, String userAnswerId, String questionIds) {
        this.userAnswerId = userAnswerId;
        this.questionIds = questionIds;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperAnswerDetailUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token",token));
        param.add(new BasicNameValuePair("user_answer_id",userAnswerId));
        // questionIds goes out as one string, for example "1,2,3", so the caller must join the
        // ids.
        param.add(new BasicNameValuePair("question_ids",questionIds));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
