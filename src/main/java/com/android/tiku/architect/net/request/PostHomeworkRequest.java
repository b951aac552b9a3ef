/*
 * Submits a homework answer sheet with POST: the box, the point, the homework id, the start and
 * end times and the answers as one JSON string, together with the current user's token. getParams
 * builds its list from scratch, so the base class's parameters are not included.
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
 * 作业提交
 */
public class PostHomeworkRequest extends BaseEduRequest {

    private long boxId;
    private long techId;
    private long startTime;
    private long endTime;
    private long homeworkId;
    private String jsonAnswerList;

    public PostHomeworkRequest(long boxId, long techId, long startTime, long endTime, long homeworkId, String jsonAnswerList) {
        this.boxId = boxId;
        this.techId = techId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.homeworkId = homeworkId;
        this.jsonAnswerList = jsonAnswerList;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPostHomeworkUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // A new list takes the place of super.getParams(), which leaves out whatever the base
        // request would add.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance().getApplicationContext())));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        params.add(new BasicNameValuePair("homework_id", String.valueOf(homeworkId)));
        // String.valueOf turns a null jsonAnswerList into the text "null" instead of omitting the
        // key, so callers must pass a JSON string; "[]" for no answers goes out unchanged.
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
