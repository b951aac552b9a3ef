/*
 * Sends a like for one question via GET, using only the question id and the current user's token.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 点赞请求
 */
public class GetQuestionLikeRequest extends BaseEduRequest {
    private long questionId;

    public GetQuestionLikeRequest(long questionId) {
        this.questionId = questionId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionLikeUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starts from a new empty list instead of super.getParams(), so nothing the base class
        // adds is sent with this request.
        List<BasicNameValuePair> params = new ArrayList<>();
        // The token is looked up from the application context each time params are built, so it
        // reflects the user logged in when the request is sent, not when it was constructed.
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("id", String.valueOf(questionId)));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
