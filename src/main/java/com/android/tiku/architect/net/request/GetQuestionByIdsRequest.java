/*
 * Builds a GET request for several questions in one box. Unlike the other requests, it reads the
 * token through UserHelper each time getParams runs rather than taking it in the constructor.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * GetQuestionByIdsRequest
 *
 */
public class GetQuestionByIdsRequest extends BaseEduRequest {

    private long boxId;
    private long[] questionIds;

    /**
     * Calling with no ids gives a zero-length array. A passed array is kept by reference, so later
     * changes to it show up in getParams.
     */
    public GetQuestionByIdsRequest(long boxId, long... questionIds) {
        this.boxId = boxId;
        this.questionIds = questionIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionByIdsUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> param = super.getParams();
        param.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
        // The box id key here is the camel-case "boxId", not box_id as in the paper requests.
        param.add(new BasicNameValuePair("boxId", String.valueOf(boxId)));
        // joinIds turns the id array into the single string sent as question_ids.
        param.add(new BasicNameValuePair("question_ids", ExerciseDataConverter.joinIds(questionIds)));
        return param;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
