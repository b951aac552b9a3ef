/*
 * Submits a finished paper with POST, building the list from scratch with the current user's
 * token, the box, an optional point, the paper id and type, the timing and the answer JSON. The
 * constructor fixes the submit flag to 1, so every instance sends is_submit as "1".
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostPaperRequest extends BaseEduRequest {
    private long boxId;
    private long techId;
    private long paperId;
    private int paperType;
    private long startTime;
    private long endTime;
    private int isSubmit;
    private String jsonAnswerList;

    public PostPaperRequest(long boxId, long techId, long paperId, int paperType, long startTime, long endTime, String jsonAnswerList) {
        this.boxId = boxId;
        this.techId = techId;
        this.paperId = paperId;
        this.paperType = paperType;
        this.startTime = startTime;
        this.endTime = endTime;
        // No constructor argument sets isSubmit, so 1 is the only value this request can send.
        this.isSubmit = 1;
        this.jsonAnswerList = jsonAnswerList;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPostPaperUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starting from a new list means the base class's parameters are not part of this request.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // Only -1 drops tech_id; 0 and other negative values are still sent.
        if (techId != -1) {
            params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        }
        params.add(new BasicNameValuePair("paper_id", String.valueOf(paperId)));
        params.add(new BasicNameValuePair("paper_type", String.valueOf(paperType)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        params.add(new BasicNameValuePair("is_submit", String.valueOf(isSubmit)));
        // String.valueOf turns a null answer string into the text "null" rather than leaving the
        // key out.
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

}
