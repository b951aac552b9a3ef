/*
 * Requests order information for one course goods item by GET from the WebUrl address. The
 * constructor stores the token and goodsId, and getParams sends them unchanged after the base
 * pairs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetExcellentCourseOrderRequest extends BaseEduRequest {
    private String token;
    private final String goodsId;

    public GetExcellentCourseOrderRequest(String token, String goodsId)
    {
        this.token = token;
        this.goodsId = goodsId;
    }

    @Override
    public String getUrl()
    {
        return WebUrl.getInstance().getExcellentCourseOrderUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams()
    {
        List<BasicNameValuePair> valuePairs = super.getParams();

        valuePairs.add(new BasicNameValuePair("zaltenex_token", token));
        // This key is camel-case "goodsId", unlike the snake-case keys used elsewhere, so it must
        // match the server's name exactly.
        valuePairs.add(new BasicNameValuePair("goodsId", goodsId));

        return valuePairs;
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }
}
