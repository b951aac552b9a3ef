/*
 * Asks the server, by GET, for a set of wrong questions to practise, with the address taken from
 * WebUrl. Unlike most sibling requests it takes no token; getParams reads the stored passport
 * through UserHelper from the application context each time it builds the pairs. Numeric fields
 * are turned into strings, and -1 in objId, objType or questionTypes leaves that pair out.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetErrorQuestionRequest extends BaseEduRequest {

    private long boxId;
    private long techId;
    private int questionCount;
    private int questionTypes;
    private long objId;
    private long objType;

    public GetErrorQuestionRequest(long boxId, long techId, int questionCount, int questionTypes, long objId, long objType) {
        this.boxId = boxId;
        this.techId = techId;
        this.questionCount = questionCount;
        this.questionTypes = questionTypes;
        this.objId = objId;
        this.objType = objType;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getErrorQuestionUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> valuePairs = super.getParams();
        // The token is looked up at call time, so a login or logout after construction changes
        // what this request sends.
        valuePairs.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
        valuePairs.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        valuePairs.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        // questionCount is always sent as "num", even when it is zero or negative.
        valuePairs.add(new BasicNameValuePair("num", String.valueOf(questionCount)));
        // -1 is the "not set" marker: objId 12 adds obj_id=12, while objId -1 adds nothing.
        if (objId != -1) {
            valuePairs.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        }
        if (objType != -1) {
            valuePairs.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        }
        if (questionTypes != -1) {
            valuePairs.add(new BasicNameValuePair("question_types", String.valueOf(questionTypes)));
        }
        return valuePairs;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
