/*
 * Builds a GET request that applies for a mock exam; token, IDs and categories are sent every
 * time, while score and apply status are sent only when the caller sets them. The URL comes from
 * WebUrl.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 报名千人摸考/名师押密
 */
public class GetApplyTanThousandExamRequest extends BaseEduRequest {
    private String token;
    private long mockId;
    private long secondCategory;
    private long category;
    private long mockCategoryId;
    /**
     * -1 marks "not set": getParams omits score when it equals -1, and the same rule holds for
     * applyStatus.
     */
    private float score;
    private int applyStatus;

    public GetApplyTanThousandExamRequest(String token, long mockId, long secondCategory, long category, long mockCategoryId, float score, int applyStatus) {
        this.token = token;
        this.mockId = mockId;
        this.secondCategory = secondCategory;
        this.category = category;
        this.mockCategoryId = mockCategoryId;
        this.score = score;
        this.applyStatus = applyStatus;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getApplyTanThousandExamUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // Longs are written as decimal text with String.valueOf, so 1024L becomes "1024".
        params.add(new BasicNameValuePair("mock_id", String.valueOf(mockId)));
        params.add(new BasicNameValuePair("secondCategory", String.valueOf(secondCategory)));
        params.add(new BasicNameValuePair("category", String.valueOf(category)));
        params.add(new BasicNameValuePair("mock_category_id", String.valueOf(mockCategoryId)));
        // The int -1 is widened to float for the comparison, which matches exactly when -1 or
        // -1.0f was passed; any other value, such as 85.5f, is sent as "85.5".
        if (score != -1) {
            params.add(new BasicNameValuePair("score", String.valueOf(score)));
        }
        if (applyStatus != -1) {
            params.add(new BasicNameValuePair("apply_status", String.valueOf(applyStatus)));
        }
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
