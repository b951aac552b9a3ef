/*
 * Builds the POST that submits a star rating and a text evaluation for one goods item within an
 * order. All values are fixed at construction, and the URL comes from the WebUrl singleton.
 * getParams adds the values as form pairs after the base class's own.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SubmitGoodsCommentRequest extends BaseEduRequest {

    private long goodsId;
    private long orderId;
    private int star;
    private String evaluation;
    private String token;

    public SubmitGoodsCommentRequest(long goodsId, long orderId, int star,
                                     String evaluation, String token) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.star = star;
        this.evaluation = evaluation;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSubmitGoodsCommentUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // A constant platform pair of android is always added first, ahead of the token and the
        // caller's values. Ids and star are turned into text, so a star of 5 is sent as "5".
        // Evaluation and token pass through unchanged, null included.
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("goodsId",  String.valueOf(goodsId)));
        params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
        params.add(new BasicNameValuePair("star", String.valueOf(star)));
        params.add(new BasicNameValuePair("evaluation", evaluation));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
