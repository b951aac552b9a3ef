/*
 * Posts a comment on an object with POST, sending the current user's token, the object id, a fixed
 * object type of 2 and the comment text. The list is built from scratch, so the base parameters
 * are not sent.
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
 * 发表评论
 */
public class PostQuestionCommentRequest extends BaseEduRequest {
    private long objId;    //评论对象id
    private String content;  //评论内容

    public PostQuestionCommentRequest(long objId, String content) {
        this.objId = objId;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPostQuestionCommentUrl();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(BaseApplication.getInstance())));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        // The type here is fixed at 2, while the comment query takes its type from the caller, so
        // this class can only post comments with that one type.
        params.add(new BasicNameValuePair("obj_type", String.valueOf(2)));
        // content is sent as given, with no trimming or check for empty text.
        params.add(new BasicNameValuePair("content", content));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
